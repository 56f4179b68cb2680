// Stand-in for VK's shimmer fork (com.vk.superapp.ui.shimmer, VK's UI kit, which no registry serves):
// its builder fills Facebook's Shimmer (com.facebook.shimmer 0.5.0), which ShimmerFrameLayout draws;
// Facebook's drawable animates linearly, so the interpolator is kept but not applied.
package com.vk.superapp.ui.shimmer

import android.animation.TimeInterpolator

object Shimmer {

    class ColorHighlightBuilder {
        private val builder = com.facebook.shimmer.Shimmer.ColorHighlightBuilder()

        var interpolator: TimeInterpolator? = null
            private set

        fun setAutoStart(autoStart: Boolean) = apply { builder.setAutoStart(autoStart) }

        fun setTilt(tilt: Float) = apply { builder.setTilt(tilt) }

        fun setHighlightColor(color: Int) = apply { builder.setHighlightColor(color) }

        fun setHighlightAlfa(alpha: Float) = apply { builder.setHighlightAlpha(alpha) }

        fun setBaseColor(color: Int) = apply { builder.setBaseColor(color) }

        fun setBaseAlpha(alpha: Float) = apply { builder.setBaseAlpha(alpha) }

        fun setRepeatDelay(millis: Long) = apply { builder.setRepeatDelay(millis) }

        fun setDuration(millis: Long) = apply { builder.setDuration(millis) }

        fun setInterpolator(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

        fun build(): com.facebook.shimmer.Shimmer = builder.build()
    }
}
