package com.vk.stat.utils

import com.vk.stat.model.StatEvent
import com.vk.stat.sak.SakEventGenerator
import com.vk.stat.sak.model.SakStatEvent

/**
 * Serializes the SDK's product events for the app's own platform, in the same scheme as for SAK.
 */
class VkEventGenerator(private val platform: String) : EventGenerator {

    private val sakGenerator = SakEventGenerator()

    override fun generateEvent(currentTimeMs: Long, event: StatEvent, state: EventState): EventData =
        if (event is SakStatEvent) {
            sakGenerator.generateEvent(currentTimeMs, event, state).copy(platform = Platform(platform))
        } else {
            EventData("", Platform("NO_PLATFORM"))
        }
}
