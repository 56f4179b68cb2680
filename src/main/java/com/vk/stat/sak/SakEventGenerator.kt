/*
 * Turns SakStatEvent instances into Gson JSON wrapped in EventData and tagged with the SAK
 * platform. Each event takes its next id and its references to the previous event and the previous
 * navigation event from the shared EventState. The new id and timestamp are then written back to
 * that state before the event is serialised. Any other event type, and any thrown error, yields
 * empty data.
 */
package com.vk.stat.sak

import com.google.gson.Gson
import com.vk.stat.model.StatEvent
import com.vk.stat.sak.model.SakStatEvent
import com.vk.stat.sak.scheme.GsonCreator
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.utils.EventData
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import com.vk.stat.utils.Platform

class SakEventGenerator : EventGenerator {
    private val gson: Gson = GsonCreator.create()

    private fun generateSakEvent(
        timeMs: Long,
        event: SakStatEvent,
        state: EventState
    ): EventData {

        val productEvent = SchemeStatSak.EventProductMain.create(
            id = state.nextId(),
            timestamp = timeMs.times(1000L).toString(),
            screen = event.screen,
            refId = state.prevEventId(),
            refGo = state.prevNavGoEventId(),
            payload = event.event
        )

        // Writes this event's id and timestamp into the shared state after they are read for this
        // event.
        state.update(EventState.State(productEvent.id, productEvent.timestamp))
        val data = gson.toJson(productEvent)

        return EventData(data, Platform(platform = SAK_PLATFORM))
    }

    override fun generateEvent(
        currentTimeMs: Long,
        event: StatEvent,
        state: EventState
    ): EventData {
        return try {
            when (event) {
                is SakStatEvent -> generateSakEvent(currentTimeMs, event, state)
                else -> EventData("", Platform(SAK_PLATFORM))
            }
        } catch (ex: Throwable) {
            // Errors are only printed, and the caller gets empty data instead of an exception.
            ex.printStackTrace()
            EventData("", Platform(SAK_PLATFORM))
        }
    }

    companion object {
        const val SAK_PLATFORM = "SAK"
    }
}
