package com.vk.superapp.bridges

import com.vk.superapp.bridges.dto.EventWallPost

/**
 * Bridge protocol responsible for application-specific notification integration.
 * This protocol must be implemented if you use core notification features.
 * It is designed to react to core notification processing and simplify notification processing.
 */
public interface SuperappNotificationBridge {

    /**
     * Registers for receiving story notifications.
     *
     * @param event event ID.
     * @param action notification handling lambda function.
     */
    public fun registerStoryNotification(event: Int, action: (Int, Int, String) -> Unit)

    /**
     * Unregisters to stop receiving story notifications.
     *
     * @param action notification handling lambda function.
     */
    public fun unregisterStoryNotification(action: (Int, Int, String) -> Unit)

    /**
     * Registers for receiving notifications about user adding wall post into VK application.
     *
     * @param event event ID.
     * @param action notification handling lambda function.
     */
    public fun registerNewsFeedNotification(
        event: Int,
        action: (eventType: Int, ownerId: Int, eventWallPost: EventWallPost) -> Unit
    )

    /**
     * Unregisters to stop receiving notifications about user adding wall post into VK application.
     *
     * @param action notification handling lambda function.
     */
    public fun unregisterNewsFeedNotification(action: (Int, Int, EventWallPost) -> Unit)
    /**
     * Has no parameters and no return value, so implementations get no detail of which groups
     * changed and can only react to the fact of a change. Unlike the register methods above, it
     * takes no event ID.
     */
    public fun notifyGroupsUpdated()

    /**
     * These IDs are the values callers pass as the event argument of the register methods; 113
     * selects story sharing done and 107 selects a reposted wall post. Both are compile-time
     * constants, so code using them keeps the value it was built with.
     */
    public companion object {
        /**
         * Story sharing VK event notification ID
         * for [registerStoryNotification] & [unregisterStoryNotification].
         */
        public const val WEB_EVENT_STORY_UPLOAD_SHARING_DONE: Int = 113

        /**
         * News feed event VK event notification ID for [registerNewsFeedNotification] & [unregisterNewsFeedNotification].
         */
        public const val WEB_EVENT_NEWSFEED_WALLPOST_REPOSTED: Int = 107
    }
}
