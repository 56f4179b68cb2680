package com.vk.superapp.navigation

import org.json.JSONObject

/**
 * The VK Bridge's analytics (the presenter's bridgeAnalytics): each handled bridge event is
 * tracked by its method name, with its parameters when there are any.
 */
interface VkBridgeAnalytics {

    fun trackBridgeEvent(event: String, params: JSONObject?)
}
