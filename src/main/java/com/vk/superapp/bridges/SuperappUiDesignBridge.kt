package com.vk.superapp.bridges

import android.webkit.WebView
import android.widget.TextView

/**
 * Bridge protocol responsible for design adaptation of integrated SDKs for different products/applications.
 */
public interface SuperappUiDesignBridge {

    /**
     * Returns property representing if Dark Theme is active. In case it is true, Dark Theme will be
     * used within WebView and notifications for interaction between user and system.
     *
     * @return [Boolean] representing dark theme properly.
     */
    public val isDarkThemeActive: Boolean

    /**
     * Function for recoloring WebViews in lightweight mini-apps.
     *
     * @param view representing WebView for recoloring.
     */
    public fun recolorWebView(view: WebView) {}

    /**
     * Has an empty default body, so an implementation that skips it leaves the TextView unchanged.
     * Callers that give no font family get REGULAR.
     */
    public fun overrideTextViewAperance(textView: TextView, fontFamily: FontFamily = FontFamily.REGULAR) {}

    /**
     * The main font families used to display different snackbars and controls view.
     */
    public enum class FontFamily {
        /**
         * Listed from lightest to heaviest weight; code that relies on the ordinal keeps that
         * order.
         */
        LIGHT,
        REGULAR,
        MEDIUM,
        BOLD,
        BLACK
    }
}
