/*
 * Draws a stroked circle in the given color and width over a wrapped drawable, after super.draw.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable

import kotlin.math.min

class CircleBorderDrawableWrapper constructor(
    drawable: Drawable,
    strokeWidthInPx: Float,
    strokeColor: Int = Color.BLACK,
    private val radiusOffsetInPx: Int = 0
) : DrawableWrapper(drawable) {
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = strokeColor
        strokeWidth = strokeWidthInPx
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Center and radius come from the intrinsic size, not the bounds: a 48x40 drawable with
        // offset 2 gets center (24, 20) and radius 18.
        canvas.drawCircle(
            drawable.intrinsicWidth.toFloat() / 2,
            drawable.intrinsicHeight.toFloat() / 2,
            min(drawable.intrinsicWidth, drawable.intrinsicHeight).toFloat() / 2 - radiusOffsetInPx,
            borderPaint
        )
    }
}
