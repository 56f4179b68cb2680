/*
 * Defines the contract for changing the status and navigation bar colors and icon style. A config
 * is either permanent or temporary, and the implementations shown clear the temporary one on a
 * permanent change. A listener is told about config changes. The companion holds shared helpers:
 * one picks an icon style for a status bar color, and one parses hex color strings, expanding
 * short forms before handing them to Color.parseColor.
 */
package com.vk.superapp.browser.internal.utils.statusbar

import android.graphics.Color
import com.vk.core.util.ColorUtils
import com.vk.superapp.bridges.getSuperappUi
import com.vk.superapp.browser.internal.data.StatusNavBarConfig
import java.util.Locale

/**
 * StatusNavBar controller
 */
@Suppress("DEPRECATION")
internal interface StatusNavBarController {

    fun changeConfig(config: StatusNavBarConfig, isPermanent: Boolean)

    fun changeNavigationBarColor(color: Int)

    fun changeStatusBarStyle(style: String)

    var transparentStatusBarMode: Boolean

    val supportsTransparentStatusBar: Boolean

    fun reapplyConfig()

    fun hasTemporaryConfig(): Boolean

    fun setListener(listener: OnChangeListener)

    interface OnChangeListener {
        fun onConfigChanged(config: StatusNavBarConfig, isPermanent: Boolean)
    }

    companion object {
        internal const val STATUS_BAR_DEFAULT_COLOR = 0
        internal const val STATUS_BAR_STYLE_LIGHT_ICONS = "light"
        internal const val STATUS_BAR_STYLE_DARK_ICONS = "dark"

        @Suppress("DEPRECATION")
        internal fun getStatusBarStyle(statusBarColor: Int): String {
            // Color 0 means default, and the icon style then follows the app theme, with light
            // icons for a dark theme. Any other color gets light icons only when ColorUtils.luma
            // is below 0.75.
            return if (statusBarColor == STATUS_BAR_DEFAULT_COLOR) {
                STATUS_BAR_STYLE_LIGHT_ICONS.takeIf { getSuperappUi().isDarkThemeActive }
                    ?: STATUS_BAR_STYLE_DARK_ICONS
            } else {
                STATUS_BAR_STYLE_LIGHT_ICONS.takeIf { ColorUtils.luma(statusBarColor) < 0.75f }
                    ?: STATUS_BAR_STYLE_DARK_ICONS
            }
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
         * reaches the caller.
         */
        internal fun toColor(color: String): Int {
            return Color.parseColor(color.expandHexColor())
        }

        private fun String.expandHexColor(): String {
            // a leading '#' is not doubled when expanding the short form
            val hasHashPrefix = first() == '#'

            // Short forms are 3 or 4 hex digits, with or without '#'. Each digit is doubled, so
            // "#abc" becomes "#AABBCC" and "f0a" becomes "#FF00AA". Any other length is only
            // uppercased, so a 6-digit string without '#' reaches parseColor unprefixed.
            val shouldTryExpand = (length == 4 || length == 5) &&
                    hasHashPrefix
                    ||
                    (length == 3 || length == 4) &&
                    !hasHashPrefix

            return if (!shouldTryExpand) uppercase(Locale.ROOT)
            else {
                val digits = if (hasHashPrefix) drop(1) else this
                StringBuilder().apply {
                    digits.forEach { append(it).append(it) }
                }.toString().let { "#$it" }.uppercase(Locale.ROOT)
            }
        }
    }

}
