package com.vk.superapp.browser.internal.bridges.js

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.ErrorCreator
import com.vk.superapp.browser.internal.bridges.EventFactory
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.BaseEvent
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONException
import org.json.JSONObject

/**
 * The VK Bridge's calls and answers: a call of the page is recorded with its "request_id", and its
 * answer goes back as "<method>Result" or "<method>Failed" carrying that id.
 */
abstract class JsVkBrowserCoreBridge : BaseWebBridge(), VkBrowser {

    private val requestIds = mutableMapOf<JsApiMethodType, String>()

    private val runningMethods = mutableSetOf<JsApiMethodType>()

    /**
     * The presenter of the mini app whose page this bridge answers.
     */
    internal var presenter: VkUiView.Presenter? = null

    /**
     * Records the call of [type] with the page's [jsonData]; false when no page is attached to
     * answer it.
     */
    fun onJsApiCalled(type: JsApiMethodType, jsonData: String?): Boolean {
        if (context == null) return false
        val requestId = getRequestId(jsonData)
        synchronized(requestIds) {
            if (requestId.isNullOrEmpty()) requestIds.remove(type) else requestIds[type] = requestId
            runningMethods.add(type)
        }
        return true
    }

    /**
     * The "request_id" of the page's call [jsonData], null when it has none.
     */
    fun getRequestId(jsonData: String?): String? = try {
        jsonData?.let { JSONObject(it).optString("request_id") }?.takeIf { it.isNotEmpty() }
    } catch (e: JSONException) {
        null
    }

    /**
     * The "request_id" of the waiting call of [type], null when it has none.
     */
    override fun getRequestId(type: JsApiMethodType): String? = synchronized(requestIds) { requestIds[type] }

    /**
     * Whether a call of [type] is still waiting for its answer.
     */
    fun isAlreadyRunning(type: JsApiMethodType): Boolean = synchronized(requestIds) { type in runningMethods }

    fun sendEventSuccess(method: JsApiMethodType, data: JSONObject, requestId: String? = null) {
        sendEvent(method.fullName + "Result", withRequestId(method, data, requestId))
    }

    fun sendEventFailed(
        method: JsApiMethodType,
        error: VkAppsErrors.Client = VkAppsErrors.Client.UNKNOWN_ERROR,
        customParams: Pair<String, Any>? = null
    ) {
        val json = error.toJSON()
        customParams?.let { (key, value) -> json.getJSONObject("error_data").put(key, value) }
        sendEventFailed(method, json)
    }

    /**
     * Whether the user can be asked now for the call of [type]: the page's screen is in front. If not,
     * the call fails as [VkAppsErrors.Client.INACTIVE_SCREEN].
     */
    fun checkForBackgroundWork(type: JsApiMethodType): Boolean {
        val activity = runCatching { presenter?.view?.activity() }.getOrNull() as? LifecycleOwner
        val isActive = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        if (!isActive) sendEventFailed(type, VkAppsErrors.Client.INACTIVE_SCREEN)
        return isActive
    }

    fun sendEventFailed(method: JsApiMethodType, error: Throwable) {
        sendEventFailed(method, VkAppsErrors.createForApi(error))
    }

    override fun sendEventFailed(method: JsApiMethodType, error: JSONObject) {
        sendEvent(method.fullName + "Failed", withRequestId(method, error, null))
    }

    /**
     * Like [checkForBackgroundWork], the error going to the event [errorCreator] names.
     */
    fun checkForBackgroundWork(errorCreator: ErrorCreator): Boolean {
        val activity = runCatching { presenter?.view?.activity() }.getOrNull() as? LifecycleOwner
        val isActive = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        if (!isActive) {
            val eventName = errorCreator.getEventName()
            val error = EventFactory.createClientError(eventName, this, VkAppsErrors.Client.INACTIVE_SCREEN)
            sendError(eventName, errorCreator.wrapClientError(error))
        }
        return isActive
    }

    override fun sendFailureEvent(method: JsApiMethodType, error: Throwable) = sendEventFailed(method, error)

    override fun sendFailureEvent(method: JsApiMethodType, error: JSONObject, customParam: Pair<String, Any>) {
        error.optJSONObject("error_data")?.put(customParam.first, JSONObject.wrap(customParam.second))
        sendEventFailed(method, error)
    }

    override fun emitDataEvent(method: JsApiMethodType, eventName: String, data: JSONObject) {
        sendEvent(eventName, withRequestId(method, data, null))
    }

    override fun sendResponse(eventName: EventNames, value: BaseEvent.Response) =
        sendEventSuccess(eventName.method, value.toJson())

    override fun sendError(eventName: EventNames, value: BaseEvent.Error) =
        sendEventFailed(eventName.method, value.toJson())

    fun sendEventInstantly(event: JsApiEvent, data: JSONObject) {
        sendEvent(event.fullName, data)
    }

    override fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject) = sendEventSuccess(method, data)

    override fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client) = sendEventFailed(method, error)

    override fun sendDataEvent(event: JsApiEvent, data: JSONObject) = sendEventInstantly(event, data)

    override fun sendDataEventInstantly(event: JsApiEvent, data: JSONObject) = sendEventInstantly(event, data)

    override val state = VkBrowser.State()

    private fun withRequestId(method: JsApiMethodType, data: JSONObject, requestId: String?): JSONObject {
        val id = synchronized(requestIds) {
            runningMethods.remove(method)
            requestIds.remove(method).let { requestId ?: it }
        }
        return if (id != null) data.put("request_id", id) else data
    }
}
