package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.vk.core.util.Screen

/**
 * Drawable wrapper that can draw a dot at the specific position.
 *
 * @param drawable Drawable to wrap
 * @param paddingPx Padding of a dot within the bounds of the [drawable]
 * @param radiusPx Radius of the dot
 * @param dotColor Color of the dot
 */
class DotDrawableWrapper(
    drawable: Drawable,
    val paddingPx: Rect = Rect(),
    val radiusPx: Float = Screen.dpFloat(3f),
    @ColorInt
    val dotColor: Int = Color.RED
) : DrawableWrapper(drawable) {
    /**
     * The colour is read once at construction; dotColor is a val, so it cannot drift.
     */
    private val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = dotColor
        strokeWidth = 0f
    }

    private var dotEnabled: Boolean = true

    /**
     * Whether the dot is displayed or not.
     */
    var isDotEnabled: Boolean
        get() = dotEnabled
        set(value) {
            dotEnabled = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (dotEnabled) {
            // The dot is placed from the wrapped drawable's intrinsic width, not its bounds, at
            // the top right corner inset by radius plus padding. It assumes the bounds start at
            // 0,0.
            val cx = drawable.intrinsicWidth - radiusPx - paddingPx.right
            val cy = 0 + radiusPx + paddingPx.top
            canvas.drawCircle(cx, cy, radiusPx, dotPaint)
        }
    }
}
