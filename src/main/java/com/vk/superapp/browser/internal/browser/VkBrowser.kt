package com.vk.superapp.browser.internal.browser

import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.BaseEvent
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject

/**
 * How the browser's screen answers the page: the results of its VK Bridge calls and events of its
 * own (the page's bridge, `JsVkBrowserCoreBridge`).
 */
interface VkBrowser {

    fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject)

    fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client)

    fun sendEventFailed(method: JsApiMethodType, error: JSONObject)

    fun sendFailureEvent(method: JsApiMethodType, error: Throwable)

    /**
     * The [error] with [customParam] in its error_data.
     */
    fun sendFailureEvent(method: JsApiMethodType, error: JSONObject, customParam: Pair<String, Any>)

    /**
     * Sends the page the event [eventName] with [data], as the answer of its call of [method].
     */
    fun emitDataEvent(method: JsApiMethodType, eventName: String, data: JSONObject)

    fun sendResponse(eventName: EventNames, value: BaseEvent.Response)

    fun sendError(eventName: EventNames, value: BaseEvent.Error)

    /**
     * The "request_id" of the page's waiting call of [type], null when it has none.
     */
    fun getRequestId(type: JsApiMethodType): String?

    fun sendDataEvent(event: JsApiEvent, data: JSONObject)

    fun sendDataEventInstantly(event: JsApiEvent, data: JSONObject)

    /**
     * Where the page is: loaded or not, and the fragment of the url it loaded.
     */
    val state: State

    class State {
        var isLoaded: Boolean = false
        var fragment: String? = null
    }
}
