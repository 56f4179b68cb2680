package com.vk.superapp.browser.internal.utils.analytics

/**
 * A mini app's analytics: each VK Bridge method the page calls is added as a connect event.
 */
interface VkAppsAnalytics {

    fun addConnectEvent(event: String)

    /**
     * The user's answer [action] in the settings box [name] (e.g. "allow_notifications").
     */
    fun addSettingsBoxEvent(name: String, action: String)
}
