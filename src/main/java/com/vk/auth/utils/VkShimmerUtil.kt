package com.vk.auth.utils

import com.vk.superapp.ui.shimmer.Shimmer

/**
 * The auth screens' loading shimmer: a flat highlight sweep over an opaque base.
 */
object VkShimmerUtil {
    fun createDefaultShimmer(baseColor: Int, highlightColor: Int): com.facebook.shimmer.Shimmer =
        Shimmer.ColorHighlightBuilder()
            .setTilt(0f)
            .setBaseColor(baseColor)
            .setHighlightColor(highlightColor)
            .setBaseAlpha(1f)
            .build()
}
