package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Serializes an event with the first of its generators that knows it.
 */
class CompositeEventGenerator(private vararg val generators: EventGenerator) : EventGenerator {

    override fun generateEvent(currentTimeMs: Long, event: StatEvent, state: EventState): EventData {
        for (generator in generators) {
            val data = generator.generateEvent(currentTimeMs, event, state)
            if (data.data.isNotEmpty() && data.platform.value != NO_PLATFORM) return data
        }
        return EventData("", Platform(NO_PLATFORM))
    }

    private companion object {
        const val NO_PLATFORM = "NO_PLATFORM"
    }
}
