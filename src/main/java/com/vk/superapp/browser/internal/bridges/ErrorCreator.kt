package com.vk.superapp.browser.internal.bridges

import com.vk.superapp.js.bridge.Responses
import com.vk.superapp.js.bridge.events.BaseEvent
import com.vk.superapp.js.bridge.events.EventNames

/**
 * Makes the error of the event [getEventName] from a client error.
 */
interface ErrorCreator {
    fun wrapClientError(clientError: Responses.ClientError): BaseEvent.Error

    fun getEventName(): EventNames
}
