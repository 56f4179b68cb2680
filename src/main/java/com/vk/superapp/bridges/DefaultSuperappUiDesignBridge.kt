/*
 * Default design bridge that reports a fixed theme flag, chosen at construction and false by
 * default, and hands text and WebView styling to the interface's own default implementations.
 */
package com.vk.superapp.bridges

import android.webkit.WebView
import android.widget.TextView

class DefaultSuperappUiDesignBridge(private val isDark: Boolean = false) : SuperappUiDesignBridge {
    override val isDarkThemeActive: Boolean get() = isDark

    override fun overrideTextViewAperance(view: TextView, family: SuperappUiDesignBridge.FontFamily) {
        super.overrideTextViewAperance(view, family)
    }

    override fun recolorWebView(view: WebView) {
        super.recolorWebView(view)
    }
}
