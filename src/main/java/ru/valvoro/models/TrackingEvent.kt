package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text

/**
 * One Tracking element of a linear creative: the event it fires on and its URL.
 */
class TrackingEvent(
    val type: EventType,
    val trackUrl: String
) {
    @Suppress("EnumEntryName")
    enum class EventType {
        creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause,
        resume, rewind, skip, close, closeLinear, fullscreen, exitFullscreen, expand, collapse,
        acceptInvitation, acceptInvitationLinear, progress
    }

    companion object {
        /**
         * Null for an event name this SDK does not know.
         */
        fun createFromXml(node: Node): TrackingEvent? {
            val event = node.atXPath("@event")?.text() ?: return null
            val type = EventType.values().firstOrNull { it.name == event } ?: return null
            return TrackingEvent(type, node.text()?.trim().orEmpty())
        }
    }
}
