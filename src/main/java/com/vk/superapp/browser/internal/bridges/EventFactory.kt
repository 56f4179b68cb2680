package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.Responses
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject

/**
 * The errors of typed events, with the request id of the page's waiting call of the event.
 */
object EventFactory {

    fun createError(eventName: EventNames, browser: VkBrowser, throwable: Throwable): Responses.ClientError =
        create(eventName, browser, VkAppsErrors.createForApi(throwable))

    fun createInvalidParamsError(eventName: EventNames, browser: VkBrowser): Responses.ClientError =
        createClientError(eventName, browser, VkAppsErrors.Client.INVALID_PARAMS)

    fun createUserDeniedError(eventName: EventNames, browser: VkBrowser): Responses.ClientError =
        createClientError(eventName, browser, VkAppsErrors.Client.USER_DENIED)

    fun createClientError(eventName: EventNames, browser: VkBrowser, error: VkAppsErrors.Client): Responses.ClientError =
        create(eventName, browser, error.toJSON())

    private fun create(eventName: EventNames, browser: VkBrowser, json: JSONObject): Responses.ClientError {
        browser.getRequestId(eventName.method)?.let { json.put("request_id", it) }
        return Responses.ClientError(json)
    }
}
