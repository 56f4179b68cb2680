package com.vk.superapp.browser.ui.webview.contract

import android.webkit.WebView

/**
 * Makes the browser's web view and sets it up for mini apps.
 */
internal interface VkWebViewProvider {
    /**
     * A new web view; null when none can be built.
     */
    fun create(): WebView?

    /**
     * Sets [view] up for mini-app pages (scripts, storage, cookies, media).
     */
    fun configure(view: WebView)

    /**
     * [create] and [configure] in one; null when no web view can be built.
     */
    fun createAndConfigure(): WebView?
}
