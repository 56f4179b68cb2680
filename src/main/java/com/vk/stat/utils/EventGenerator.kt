package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Serializes an event for its platform, numbering it from the event state.
 */
interface EventGenerator {
    fun generateEvent(currentTimeMs: Long, event: StatEvent, state: EventState): EventData
}
