package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Lets through what any of its filters lets through.
 */
class CompositeEventFilter(private vararg val filters: EventFilter) : EventFilter {

    override fun isAvailable(event: StatEvent, anonymousEvent: Boolean): Boolean =
        filters.any { it.isAvailable(event, anonymousEvent) }

    override fun canLogEvents(): Boolean = filters.any { it.canLogEvents() }

    override fun disallowProductEventsSend(): Boolean = filters.any { it.disallowProductEventsSend() }

    override fun clear() = filters.forEach { it.clear() }
}
