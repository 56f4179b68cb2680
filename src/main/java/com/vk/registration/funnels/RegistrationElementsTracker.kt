/*
 * Keeps, per tracked element, the times of its first and latest interaction in one shared map. A
 * funnel event is sent only on an element's first interaction. The getters return these times as
 * strings. reset empties the map, so the next interaction counts as first again.
 */
package com.vk.registration.funnels

import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.time.TimeProvider
import java.io.Serializable

object RegistrationElementsTracker : ElementsTracker {
    private val interactionTimes = HashMap<TrackingElement, InteractionTime>()
    private val timeProvider: TimeProvider = Stat.timeProvider()
    override fun trackInteraction(
        trackingElement: TrackingElement,
        firstInteractionEvent: SchemeStatSak.TypeRegistrationItem.EventType?
    ) {
        val interactionTime = interactionTimes[trackingElement]
        val currentTimeMills = timeProvider.currentTimeMs()
        // An existing entry keeps its firstTime and only moves lastTime forward; a new entry
        // starts with both set to now.
        interactionTimes[trackingElement] = interactionTime?.copy(lastTime = currentTimeMills)
            ?: InteractionTime(
                firstTime = currentTimeMills,
                lastTime = currentTimeMills
            )
        // This checks the value read before the update, so the event fires once per element until
        // reset.
        if (interactionTime == null) {
            firstInteractionEvent?.let {
                RegistrationFunnelsTracker.event(it)
            }
        }
    }

    fun getFirstInteraction(element: TrackingElement): String {
        // An untracked element falls back to a default InteractionTime and yields "0".
        return (interactionTimes[element] ?: InteractionTime()).firstTime.toString()
    }

    fun getLastInteraction(element: TrackingElement): String {
        return (interactionTimes[element] ?: InteractionTime()).lastTime.toString()
    }

    fun reset() {
        interactionTimes.clear()
    }

    data class InteractionTime(
        val firstTime: Long = 0,
        val lastTime: Long = 0
    ) : Serializable
}
