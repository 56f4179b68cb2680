package com.vk.superapp.js.bridge.events

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * The VK Bridge events answered with typed responses and errors, by the method they answer.
 */
enum class EventNames(val method: JsApiMethodType) {
    AllowMessagesFromGroup(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP),
    AddToCommunity(JsApiMethodType.ADD_TO_COMMUNITY)
}
