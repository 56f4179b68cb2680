/*
 * Clips a wrapped drawable to a rounded rectangle covering its bounds, with one radius for all
 * corners. The clip path is rebuilt whenever the bounds change. A radius of zero or less leaves
 * the path empty, and the child is then drawn without clipping. A wrapped BitmapDrawable gets
 * anti-aliasing turned on so it is filtered well when drawn inside the clip.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * This Drawable wraps another Drawable and clips its bounds with rounded corners.
 */
class RoundedDrawable(drawable: Drawable, cornerRadius: Float) : DrawableWrapper(drawable) {

    private var hasCornerRadius: Boolean = false
    /**
     * Eight values, an x and y radius for each corner in the order addRoundRect expects; all are
     * filled with the same radius.
     */
    private val cornerRadii by lazy { FloatArray(8) }
    private val clipPath by lazy { Path() }
    private val clipRect by lazy { RectF() }

    init {
        setCornerRadius(cornerRadius)

        if (drawable is BitmapDrawable) {
            drawable.paint.isAntiAlias = true
        }
    }

    private fun setCornerRadius(cornerRadius: Float) {
        // Zero or negative radii turn rounding off.
        hasCornerRadius = cornerRadius > 0
        if (hasCornerRadius) {
            cornerRadii.fill(cornerRadius)
        }
        val bounds = bounds
        clipPath.reset()
        if (hasCornerRadius) {
            clipRect.run {
                left = bounds.left.toFloat()
                top = bounds.top.toFloat()
                right = bounds.right.toFloat()
                bottom = bounds.bottom.toFloat()
            }
            // Example: bounds 0,0,100,50 with radius 8 give a 100 by 50 rectangle with 8 px
            // corners.
            clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        // The canvas state is saved beforehand and restored afterwards, so the rounded clip
        // does not affect later drawing on this canvas.
        if (!clipPath.isEmpty) {
            val saveCount = canvas.save()
            canvas.clipPath(clipPath)
            // The try/finally restores the canvas even if the child's draw throws.
            try {
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else {
            super.draw(canvas)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Reset first, so turning rounding off leaves an empty path that draw skips.
        clipPath.reset()
        if (hasCornerRadius) {
            clipRect.run {
                left = bounds.left.toFloat()
                top = bounds.top.toFloat()
                right = bounds.right.toFloat()
                bottom = bounds.bottom.toFloat()
            }
            clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW)
        }
    }
}
