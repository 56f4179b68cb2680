package com.vk.core.interpolators

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Eases along the cubic Bézier curve from (0, 0) to (1, 1) with the control points
 * ([x1], [y1]) and ([x2], [y2]).
 */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {

    private val interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2)

    override fun getInterpolation(input: Float): Float = interpolator.getInterpolation(input)
}
