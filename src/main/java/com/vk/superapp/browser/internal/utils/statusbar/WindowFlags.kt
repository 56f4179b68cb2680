/*
 * Sets window and decor-view flags for fullscreen layout and for light status or navigation bar
 * icons, through the deprecated systemUiVisibility and window flags. Each method returns true when
 * it changed some flag, and callers use that to decide whether to request layout and insets. Color
 * writes alone do not count.
 */
package com.vk.superapp.browser.internal.utils.statusbar

import android.view.View
import android.view.Window
import android.view.WindowManager

@Suppress("DEPRECATION")

internal object WindowFlags {

    /**
     * Lays content out behind the status bar, clears translucent status and enables drawing of the
     * bar backgrounds, which the status bar color needs to take effect.
     */
    fun setFullscreen(window: Window, statusBarColor: Int, isLightStatusBar: Boolean): Boolean {
        var needLayout = false
        val decorView = window.decorView
        needLayout = needLayout or decorView.applySystemUiFlag(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
            enable = true
        )
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            needLayout = true
        }
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            needLayout = true
        }
        // The color is written every time and does not affect the result; only flag changes do.
        static@ run {
            window.statusBarColor = statusBarColor
            return needLayout or (setAppearanceLightStatusBars(window, isLightStatusBar))
        }
    }

    /**
     * isLight true means a light bar that needs dark icons, and it also clears translucent status
     * and enables bar backgrounds. false only clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and leaves
     * the window flags alone.
     */
    fun setAppearanceLightStatusBars(window: Window, isLight: Boolean): Boolean {
        return if (isLight) {
            var result = false
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                result = true
            }
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                result = true
            }
            result = result or window.decorView.applySystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true)
            result
        } else {
            window.decorView.applySystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false)
        }
    }

    /**
     * Follows the same pattern as the status bar variant, using the translucent-navigation flag
     * and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
     */
    fun setAppearanceLightNavigationBars(window: Window, isLight: Boolean): Boolean {
        return if (isLight) {
            var result = false
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                result = true
            }
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                result = true
            }
            result = result or window.decorView.applySystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, true)
            result
        } else {
            window.decorView.applySystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, false)
        }
    }

    /**
     * Sets or clears one bit in systemUiVisibility and writes it back only when it changed. For
     * example, enabling a bit that is already set returns false without touching the view.
     */
    private fun View.applySystemUiFlag(flag: Int, enable: Boolean): Boolean {
        val oldVisibility = systemUiVisibility
        val newVisibility = oldVisibility.run {
            if (enable) {
                this or flag
            } else {
                this and flag.inv()
            }
        }
        if (systemUiVisibility != newVisibility) {
            systemUiVisibility = newVisibility
            return true
        }
        return false
    }

}
