package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * The VK Bridge's calls and answers: a call of the page is recorded with its "request_id", and its
 * answer goes back as "<method>Result" or "<method>Failed" carrying that id.
 */
abstract class JsVkBrowserCoreBridge : BaseWebBridge() {

    private val requestIds = mutableMapOf<JsApiMethodType, String>()

    /**
     * Records the call of [type] with the page's [jsonData]; false when no page is attached to
     * answer it.
     */
    fun onJsApiCalled(type: JsApiMethodType, jsonData: String?): Boolean {
        if (context == null) return false
        val requestId = try {
            jsonData?.let { JSONObject(it).optString("request_id") }
        } catch (e: JSONException) {
            null
        }
        synchronized(requestIds) {
            if (requestId.isNullOrEmpty()) requestIds.remove(type) else requestIds[type] = requestId
        }
        return true
    }

    fun sendEventSuccess(method: JsApiMethodType, data: JSONObject, requestId: String? = null) {
        sendEvent(method.fullName + "Result", withRequestId(method, data, requestId))
    }

    fun sendEventFailed(method: JsApiMethodType, error: VkAppsErrors.Client = VkAppsErrors.Client.UNKNOWN_ERROR) {
        sendEventFailed(method, error.toJSON())
    }

    fun sendEventFailed(method: JsApiMethodType, error: Throwable) {
        sendEventFailed(method, VkAppsErrors.createForApi(error))
    }

    fun sendEventFailed(method: JsApiMethodType, error: JSONObject) {
        sendEvent(method.fullName + "Failed", withRequestId(method, error, null))
    }

    fun sendEventInstantly(event: JsApiEvent, data: JSONObject) {
        sendEvent(event.fullName, data)
    }

    private fun withRequestId(method: JsApiMethodType, data: JSONObject, requestId: String?): JSONObject {
        val id = requestId ?: synchronized(requestIds) { requestIds.remove(method) }
        return if (id != null) data.put("request_id", id) else data
    }
}
