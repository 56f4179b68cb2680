/*
 * Blurs a bitmap with RenderScript's intrinsic blur, run on a quarter-size copy, and returns that
 * smaller blurred bitmap. Each call creates its own RenderScript context and destroys it
 * afterwards.
 */
package ru.zallalin.androidmobile.helpers

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object FastBlur {

    fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap {

        // Integer division scales the size down, so a 1080x1920 input becomes 270x480.
        val rsInput = Bitmap.createScaledBitmap(bitmap, bitmap.width / 4, bitmap.height / 4, false)

        // The output bitmap matches the scaled input's size and config, as the output allocation
        // needs.
        val outputBitmap = Bitmap.createBitmap(rsInput)

        val rs = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val inputAllocation: Allocation = Allocation.createFromBitmap(rs, rsInput)
        val outputAllocation: Allocation = Allocation.createFromBitmap(rs, outputBitmap)

        blurScript.setRadius(radius)
        blurScript.setInput(inputAllocation)
        blurScript.forEach(outputAllocation)
        // The result is copied back into outputBitmap before the context is destroyed.
        outputAllocation.copyTo(outputBitmap)

        rs.destroy()

        return outputBitmap
    }
}
