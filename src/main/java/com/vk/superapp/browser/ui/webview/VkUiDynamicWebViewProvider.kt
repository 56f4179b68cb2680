/*
 * Picks the WebView class by layout: the parent's plain view unless the page is nested or needs
 * nested scrolling, in which case it builds a VkNestedVerticalWebView instead, which does not go
 * through the parent's setupView styling.
 */
package com.vk.superapp.browser.ui.webview

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.ui.VkNestedVerticalWebView
import java.io.File

internal open class VkUiDynamicWebViewProvider(
    private val context: Context,
    private val isNested: Boolean,
    private val supportsNestedScroll: Boolean
) : VkUiDefaultWebViewProvider(context) {

    override fun create(): WebView? {
        return if (!isNested && !supportsNestedScroll) {
            super.create()
        } else {
            try {
                VkNestedVerticalWebView(context)
            } catch (e: Exception) {
                WebLogger.e(e)
                null
            }
        }
    }

    override fun cachePath(): String {
        // Returns the canonical path, with symbolic links and dot segments resolved, where the
        // parent returns the absolute path.
        return canonicalCacheDir.canonicalPath
    }

    companion object {
        private val canonicalCacheDir = File(SuperappBrowserCore.externalDirectory, "/cache/vkapps")
    }
}
