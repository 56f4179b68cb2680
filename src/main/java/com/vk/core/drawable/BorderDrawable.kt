/*
 * Strokes a border in a fixed color and width around the bounds, with rounded corners when
 * cornerRadius is positive and a plain rectangle on the raw bounds otherwise.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.vk.core.util.Screen

class BorderDrawable(
    @ColorInt val color: Int,
    var cornerRadius: Float,
    var strokeWidth: Float = Screen.dpFloat(.3f)
) : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    val rectF = RectF()

    override fun draw(canvas: Canvas) {
        paint.color = color
        paint.strokeWidth = strokeWidth

        if (cornerRadius > 0f) {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        } else {
            canvas.drawRect(bounds, paint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        rectF.set(bounds)
        // A stroke is centered on its path, so insetting by half its width keeps the line inside
        // the bounds. The inset is only taken when the bounds change, so a later strokeWidth
        // change does not move it.
        rectF.inset(strokeWidth / 2, strokeWidth / 2)
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
