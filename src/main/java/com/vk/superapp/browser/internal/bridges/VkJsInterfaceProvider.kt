package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface

/**
 * Gives the browser's page another JS interface ([JavascriptInterface]).
 */
interface VkJsInterfaceProvider {
    fun get(): JavascriptInterface?
}
