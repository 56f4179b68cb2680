package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * The filter of the app's own platform: every event is stored, and benchmark events are logged too.
 */
class VkEventFilter : EventFilter {
    override fun isAvailable(event: StatEvent, anonymousEvent: Boolean): Boolean = true

    override fun canLogEvents(): Boolean = true

    override fun disallowProductEventsSend(): Boolean = false

    override fun clear() = Unit
}
