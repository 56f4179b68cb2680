package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Decides which events are stored and whether stored ones may be sent.
 */
interface EventFilter {
    fun isAvailable(event: StatEvent, anonymousEvent: Boolean): Boolean

    fun canLogEvents(): Boolean

    fun disallowProductEventsSend(): Boolean

    fun clear()
}
