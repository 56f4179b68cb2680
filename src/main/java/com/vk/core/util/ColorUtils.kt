package com.vk.core.util

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as AndroidxColorUtils

object ColorUtils {
    private const val LIGHT_LUMINANCE = 0.5

    /**
     * Whether dark content reads well on the color.
     */
    @JvmStatic
    fun isLight(@ColorInt color: Int): Boolean = AndroidxColorUtils.calculateLuminance(color) > LIGHT_LUMINANCE

    @ColorInt
    @JvmStatic
    fun blendARGB(@ColorInt color1: Int, @ColorInt color2: Int, ratio: Float): Int =
        AndroidxColorUtils.blendARGB(color1, color2, ratio)
}
