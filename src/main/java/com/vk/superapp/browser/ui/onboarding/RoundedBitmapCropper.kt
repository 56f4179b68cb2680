/*
 * Rounds a bitmap's top corners in place: it draws an opaque rounded-rect mask, then composites
 * the mask onto the source with DST_IN, clearing pixels outside the path.
 */
package com.vk.superapp.browser.ui.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal class RoundedBitmapCropper {
    private val path = Path()
    private val paint = Paint()

    fun getRoundedTopBitmap(srcBitmap: Bitmap, cornerRadius: Float): Bitmap {
        // Drawing onto srcBitmap itself requires a mutable bitmap; the returned bitmap is the same
        // object.
        val canvas = Canvas(srcBitmap)
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top corners are rounded.
        val topCornersRadius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            0f,
            0f
        )

        path.addRoundRect(
            0F,
            0F,
            srcBitmap.width.toFloat(),
            srcBitmap.height.toFloat(),
            topCornersRadius,
            Path.Direction.CCW
        )

        val bitmapMask = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(bitmapMask)


        paint.reset()
        paint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        }
        maskCanvas.drawPath(
            path,
            paint
        )

        paint.reset()
        paint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        canvas.drawBitmap(
            bitmapMask, 0f, 0f, paint
        )

        // addRoundRect appends to the shared path, so the path is cleared for the next call.
        path.reset()
        return srcBitmap
    }
}
