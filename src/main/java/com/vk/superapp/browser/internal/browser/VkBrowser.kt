package com.vk.superapp.browser.internal.browser

import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * How the browser's screen answers the page: the results of its VK Bridge calls and events of its
 * own (the page's bridge, `JsVkBrowserCoreBridge`).
 */
interface VkBrowser {

    fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject)

    fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client)

    fun sendEventFailed(method: JsApiMethodType, error: JSONObject)

    fun sendDataEvent(event: JsApiEvent, data: JSONObject)
}
