package ru.valvoro.tvis.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.text

/**
 * One Tracking element of a creative: the event it fires on and its URL.
 */
class TrackingEvent(val type: EventType, val trackUrl: String?) {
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
            return TrackingEvent(type, node.text()?.trim())
        }
    }
}

/**
 * A click URL of a creative: the click-through target, or a URL hit on each click.
 */
class VideoClick(val type: ClickType, val clickUrl: Uri?) {
    @Suppress("EnumEntryName")
    enum class ClickType { through, tracking, custom }

    companion object {
        fun createFromXml(node: Node): VideoClick {
            val type = when (node.nodeName) {
                "ClickThrough", "NonLinearClickThrough" -> ClickType.through
                "ClickTracking", "NonLinearClickTracking" -> ClickType.tracking
                else -> ClickType.custom
            }
            val url = node.text()?.trim()
            return VideoClick(type, if (url.isNullOrEmpty()) null else Uri.parse(url))
        }
    }
}

/**
 * A resource of a non-linear creative: its URL (or markup) and type.
 */
data class Resource(val url: String, val fileType: FileType)

/**
 * The VAST Extensions a TVIS ad uses, told apart by their type attribute. Sizes and positions
 * are in percent of the video.
 */
sealed class Extension {
    class TVISDisplayLongTime(val value: Boolean) : Extension()
    class TVISIFrameWidthInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameHeightInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameTopInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameLeftInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedWidthInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedHeightInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedTopInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedLeftInPlayerPercents(val value: Double) : Extension()
    class Exclusive(val value: Boolean) : Extension()
    class CloseAct(val value: Boolean) : Extension()
    class SkipAd(val value: Uri?) : Extension()
    class CustomTracking(val value: Uri?) : Extension()
    class AddClick(val value: Uri) : Extension()

    companion object {
        /**
         * Null for an unknown type or an unreadable value.
         */
        fun createFromXml(node: Node): Extension? {
            val text = node.text()?.trim().orEmpty()
            val number = text.toDoubleOrNull()
            val flag = text == "1" || text.equals("true", true) || text.equals("yes", true)
            val uri = text.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            return when (node.atXPath("@type")?.text()) {
                "TVISDisplayLongTime" -> TVISDisplayLongTime(flag)
                "TVISIFrameWidthInPlayerPercents" -> number?.let { TVISIFrameWidthInPlayerPercents(it) }
                "TVISIFrameHeightInPlayerPercents" -> number?.let { TVISIFrameHeightInPlayerPercents(it) }
                "TVISIFrameTopInPlayerPercents" -> number?.let { TVISIFrameTopInPlayerPercents(it) }
                "TVISIFrameLeftInPlayerPercents" -> number?.let { TVISIFrameLeftInPlayerPercents(it) }
                "TVISIFrameExpandedWidthInPlayerPercents" -> number?.let { TVISIFrameExpandedWidthInPlayerPercents(it) }
                "TVISIFrameExpandedHeightInPlayerPercents" -> number?.let { TVISIFrameExpandedHeightInPlayerPercents(it) }
                "TVISIFrameExpandedTopInPlayerPercents" -> number?.let { TVISIFrameExpandedTopInPlayerPercents(it) }
                "TVISIFrameExpandedLeftInPlayerPercents" -> number?.let { TVISIFrameExpandedLeftInPlayerPercents(it) }
                "Exclusive" -> Exclusive(flag)
                "closeAct" -> CloseAct(flag)
                "skipAd" -> SkipAd(uri)
                "CustomTracking" -> CustomTracking(uri)
                "addClick" -> uri?.let { AddClick(it) }
                else -> null
            }
        }
    }
}

/**
 * Names of the VPAID events, as TVIS creatives send them.
 */
object VPAIDEvents {
    const val AD_STARTED = "AdStarted"
    const val AD_SKIPPED = "AdSkipped"
    const val AD_VIDEO_START = "AdVideoStart"
    const val AD_VIDEO_FIRST_QUARTILE = "AdVideoFirstQuartile"
    const val AD_VIDEO_MID_POINT = "AdVideoMidPoint"
    const val AD_VIDEO_THIRD_QUARTILE = "AdVideoThirdQuartile"
    const val AD_VIDEO_COMPLETE = "AdVideoComplete"
    const val AD_USER_ACCEPT_INVITATION = "AdUserAcceptInvitation"
    const val AD_USER_MINIMIZE = "AdUserMinimize"
    const val AD_USER_CLOSE = "AdUserClose"
    const val AD_PAUSED = "AdPaused"
    const val AD_PLAYING = "AdPlaying"
    const val AD_MUTE = "AdMute"
    const val AD_UNMUTE = "AdUnMute"
}
