/*
 * Bundles the platform tag, event sender and event filter for statistics events; DEFAULT gives a
 * ready instance tagged "VK" with SakEventSender and DefaultEventFilter.
 */
package com.vk.auth.main

import com.vk.auth.internal.DefaultEventFilter
import com.vk.stat.send.EventSender
import com.vk.stat.utils.EventFilter

data class StatEventConfig(
    val eventPlatform: String,
    val eventSender: EventSender,
    val eventFilter: EventFilter
) {
    companion object {
        val DEFAULT = StatEventConfig(
            eventPlatform = "VK",
            eventSender = SakEventSender(),
            eventFilter = DefaultEventFilter()
        )
    }
}
