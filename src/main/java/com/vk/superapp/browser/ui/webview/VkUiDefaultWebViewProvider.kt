/*
 * Builds and configures the WebView that hosts superapp web pages. create constructs a WebView and
 * styles it through setupView; if construction throws, it logs the error and returns null.
 * configure turns on JavaScript, DOM storage, file access, third-party cookies and playback
 * without a user gesture. createAndConfigure chains the two and skips configure when create
 * returns null.
 */
package com.vk.superapp.browser.ui.webview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.R
import com.vk.superapp.browser.ui.webview.contract.VkWebViewProvider
import com.vk.superapp.core.utils.WebLogger
import java.io.File

internal open class VkUiDefaultWebViewProvider(
    private val context: Context
) : VkWebViewProvider {

    override fun create(): WebView? {
        return try {
            WebView(context).also { webView ->
                setupView(webView)
            }
        } catch (e: Exception) {
            WebLogger.e(e)
            null
        }
    }

    override fun configure(view: WebView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
        with(view.settings) {
            allowFileAccess = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
    }

    override fun createAndConfigure(): WebView? {
        return create()?.also { webView ->
            configure(webView)
        }
    }

    protected open fun setupView(view: WebView) {
        with(view) {
            id = R.id.vk_browser_web_view
            overScrollMode = View.OVER_SCROLL_NEVER
            // A transparent background lets whatever lies behind the view show through.
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    protected open fun cachePath(): String {
        return cacheDir.absolutePath
    }

    companion object {
        /**
         * Built once, when the companion is first used, under
         * SuperappBrowserCore.externalDirectory; cachePath returns its absolute path.
         */
        private val cacheDir = File(SuperappBrowserCore.externalDirectory, "/cache/vkapps")
    }
}
