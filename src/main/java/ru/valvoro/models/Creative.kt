package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath

/**
 * A creative of a VAST ad; only linear creatives are played by this SDK.
 */
sealed class Creative {

    class Linear(
        val trackingEvents: MutableList<TrackingEvent>,
        val mediaFiles: MutableList<MediaFile>,
        val videoClicks: MutableList<VideoClick>,
        val duration: Double,
        val adParameters: String,
        val skipOffset: Double?,
        val vastUrl: String
    ) : Creative() {

        /**
         * Takes over the tracking events and click tracking of a wrapper's creative.
         */
        operator fun plusAssign(other: Linear) {
            trackingEvents.addAll(other.trackingEvents)
            videoClicks.addAll(other.videoClicks.filter { it.type != VideoClick.ClickType.through })
        }

        companion object {
            /**
             * Null when the creative holds no Linear element. A percentage skip offset is taken
             * from the duration: "25%" of 20 s gives 5.0.
             */
            fun createFromXml(vastUrl: String, creative: Node): Linear? {
                val linear = creative.atXPath("Linear") ?: return null
                val duration = linear.atXPath("Duration")?.text()?.timeIntervalSec() ?: 0.0
                val skipOffset = linear.atXPath("@skipoffset")?.text()?.trim()?.let {
                    if (it.endsWith("%")) it.removeSuffix("%").toDoubleOrNull()?.let { p -> p / 100 * duration }
                    else it.timeIntervalSec()
                }
                return Linear(
                    trackingEvents = linear.xpath("TrackingEvents/Tracking")
                        .mapNotNull { TrackingEvent.createFromXml(it) }.toMutableList(),
                    mediaFiles = linear.xpath("MediaFiles/MediaFile")
                        .map { MediaFile.createFromXml(it) }.toMutableList(),
                    videoClicks = linear.xpath("VideoClicks/*")
                        .map { VideoClick.createFromXml(it) }.toMutableList(),
                    duration = duration,
                    adParameters = linear.atXPath("AdParameters")?.text()?.trim().orEmpty(),
                    skipOffset = skipOffset,
                    vastUrl = vastUrl
                )
            }
        }
    }
}
