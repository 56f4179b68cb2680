package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Auxiliary drawable that gives the wrapped drawable its own bounds
 * so it can be drawn right after displaying
 */
class MatchViewSizeDrawable(val drawable: Drawable) : Drawable() {

    /**
     * Only drawing, opacity, alpha, filter and bounds are forwarded; state, level and intrinsic
     * size are not.
     */
    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Copying the bounds lets the wrapped drawable draw at the view's size right away, without
        // its own layout.
        drawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }
}
