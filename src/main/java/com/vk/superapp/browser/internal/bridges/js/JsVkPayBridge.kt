package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.delegates.presenters.VkPayPresenter
import com.vk.superapp.core.utils.ThreadUtils

/**
 * The VK Pay page's bridge: contacts come from the pay screen's own picker.
 */
internal class JsVkPayBridge(private val payPresenter: VkPayPresenter) : JsVkBrowserBridge(payPresenter) {

    @JavascriptInterface
    override fun VKWebAppOpenContacts(data: String?) {
        if (onJsApiCalled(JsApiMethodType.OPEN_CONTACTS, data)) ThreadUtils.runUiThread { payPresenter.openContacts() }
    }
}
