package com.vk.superapp.browser.internal.bridges

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

/**
 * A bridge between a page and the app: it answers the page in the web view it is attached to, as
 * `VKWebAppEvent` events whose detail is `{type, data}` (the VK Bridge's form).
 */
abstract class BaseWebBridge {

    private var webView: WebView? = null

    val context: Context? get() = webView?.context

    fun attach(view: WebView) {
        webView = view
    }

    open fun release() {
        webView = null
    }

    /**
     * Sends the event [type] with [data] to the page, on the UI thread; nothing when no page is
     * attached.
     */
    protected fun sendEvent(type: String, data: JSONObject) {
        val detail = JSONObject().put("type", type).put("data", data)
        ThreadUtils.runUiThread {
            webView?.evaluateJavascript(
                "window.dispatchEvent(new CustomEvent('VKWebAppEvent', {detail: $detail}));", null
            )
        }
    }

    companion object {
        fun createSuccessData(): JSONObject = JSONObject().put("result", true)
    }
}
