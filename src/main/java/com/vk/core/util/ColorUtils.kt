package com.vk.core.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as AndroidxColorUtils

object ColorUtils {
    private const val LIGHT_LUMINANCE = 0.5

    /**
     * Whether dark content reads well on the color.
     */
    @JvmStatic
    fun isLight(@ColorInt color: Int): Boolean = AndroidxColorUtils.calculateLuminance(color) > LIGHT_LUMINANCE

    /**
     * Whether the color counts as light: relative luminance of one half or more.
     */
    @JvmStatic
    fun isColorLight(@ColorInt color: Int): Boolean = AndroidxColorUtils.calculateLuminance(color) >= LIGHT_LUMINANCE

    /**
     * Perceived brightness (Rec. 601 luma), from 0 for black to 1 for white.
     */
    @JvmStatic
    fun luma(@ColorInt color: Int): Float =
        (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f

    @ColorInt
    @JvmStatic
    fun blendARGB(@ColorInt color1: Int, @ColorInt color2: Int, ratio: Float): Int =
        AndroidxColorUtils.blendARGB(color1, color2, ratio)
}
