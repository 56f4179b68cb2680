/*
 * Turns one creative XML node into a Linear or NonLinear model through createFromXml, which hands
 * child elements to the MediaFile, TrackingEvent and VideoClick factories and uses ParseUtils for
 * times and numbers. Callers then ask hasVpaid, hasMraid and hasVideo to pick how to play it. For
 * Linear these answers come from the parsed media file types, while NonLinear gives fixed answers.
 * The plusAssign operators merge another creative of the same kind into the receiver by appending
 * to the receiver's mutable lists.
 */
package ru.valvoro.tvis.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.text
import ru.valvoro.tvis.extensions.xpath
import ru.valvoro.tvis.utils.ParseUtils

/**
 * Base for the two creative kinds; each subclass must answer the three media capability checks.
 */
abstract class Creative {

    abstract fun hasVpaid(): Boolean
    abstract fun hasMraid(): Boolean
    abstract fun hasVideo(): Boolean

    class Linear(
            val trackingEvents: MutableList<TrackingEvent>,
            val mediaFiles: MutableList<MediaFile>,
            val videoClicks: MutableList<VideoClick>,
            val duration: Double,
            val adParameters: String,
            val skipOffset: Double?
    ) : Creative() {

        /**
         * Appends only tracking events and clicks from other; the receiver keeps its own media
         * files, duration, ad parameters and skip offset, and other's lists are left as they are.
         */
        operator fun plusAssign(other: Linear) {
            trackingEvents.addAll(other.trackingEvents)
            videoClicks.addAll(other.videoClicks)
        }

        /**
         * True when any media file was classified as JS, which MediaFile assigns for JavaScript
         * MIME types or an apiFramework of VPAID; false for an empty list.
         */
        override fun hasVpaid(): Boolean {
            return mediaFiles.any { it.fileType == FileType.JS }
        }

        override fun hasMraid(): Boolean {
            return mediaFiles.any { it.fileType == FileType.HTML }
        }

        override fun hasVideo(): Boolean {
            return mediaFiles.any { it.fileType == FileType.VIDEO }
        }
    }

    class NonLinear(
            val width: Int,
            val height: Int,
            val scalable: Boolean,
            val trackingEvents: MutableList<TrackingEvent>,
            val resources: MutableList<Resource>,
            val videoClicks: MutableList<VideoClick>,
            val videoClicksTracking: MutableList<Uri>,
            val adParameters: String,
            val minSuggestedDuration: Int
    ) : Creative() {

        companion object {
            const val NOT_IMPLEMENTED_DURATION = -1
            const val UNKNOWN_DURATION = -2
        }

        /**
         * Same merge as Linear plus click-tracking URIs; size, resources, parameters and duration
         * stay those of the receiver.
         */
        operator fun plusAssign(other: NonLinear) {
            trackingEvents.addAll(other.trackingEvents)
            videoClicks.addAll(other.videoClicks)
            videoClicksTracking.addAll(other.videoClicksTracking)
        }

        /**
         * Fixed answers that ignore the parsed resources: a non-linear creative always reports
         * VPAID and never MRAID or video.
         */
        override fun hasVpaid(): Boolean {
            return true
        }

        override fun hasMraid(): Boolean {
            return false
        }

        override fun hasVideo(): Boolean {
            return false
        }
    }

    companion object {
        /**
         * Returns null when the node has neither a Linear nor a NonLinearAds child; when both
         * exist the Linear branch wins because it is checked first.
         */
        fun createFromXml(parentNode: Node): Creative? {
            val linear = parentNode.atXPath("Linear")
            val nonLinearAds = parentNode.atXPath("NonLinearAds")
            when {
                linear != null -> {
                    val trackingEvents: MutableList<TrackingEvent> = mutableListOf()

                    val mediaFiles = linear.xpath("MediaFiles/MediaFile").map {
                        MediaFile.createFromXml(it)
                    }.toMutableList()

                    val videoClicks = mutableListOf<VideoClick>()

                    // A missing Duration, or one ParseUtils cannot read, becomes 0.0, which also
                    // turns any percentage skip offset into 0.0.
                    val duration = linear.atXPath("Duration")?.text()?.let { ParseUtils.timeInterval(it) } ?: 0.0

                    // Tracking entries that TrackingEvent.createFromXml cannot build come back
                    // null and are skipped.
                    linear.xpath("TrackingEvents/Tracking").map {
                        TrackingEvent.createFromXml(it)
                    }.forEach {
                        it?.let(trackingEvents::add)
                    }

                    // Every child element of VideoClicks is passed on, so all click entry kinds
                    // become VideoClick items.
                    linear.xpath("VideoClicks/*").map {
                        VideoClick.createFromXml(it)
                    }.forEach {
                        videoClicks.add(it)
                    }

                    // A percentage offset is taken relative to the creative duration
                    val skipOffset: Double? = linear.attributes.getNamedItem("skipoffset")?.text().orEmpty().let {
                        // For example skipoffset "25%" with a duration of 20.0 gives 25 / 100 *
                        // 20.0 = 5.0; text without a percent sign is read as a time interval.
                        if (it.contains("%")) {
                            val value = it.replace("%", "").toDouble()
                            value / 100 * duration
                        } else {
                            ParseUtils.timeInterval(it)
                        }
                    }

                    val adParameters = linear.atXPath("AdParameters")?.text().orEmpty()

                    return Linear(trackingEvents, mediaFiles, videoClicks, duration, adParameters, skipOffset)
                }

                nonLinearAds != null -> {
                    // Only the NonLinear node that atXPath returns is read; if it is absent, the
                    // resource and click lists stay empty and the attribute lookups pass empty
                    // input to ParseUtils.
                    val nonLinear = nonLinearAds.atXPath("NonLinear")

                    val resources = mutableListOf<Resource>()
                    nonLinear?.xpath("StaticResource")?.forEach {
                        val value = it.text() ?: ""
                        val typeString = it.attributes.getNamedItem("creativeType")?.text()
                        // StaticResource keeps its creativeType mapped through FileType.parse, so
                        // a missing attribute gives NOT_SUPPORTED; IFrameResource below is always
                        // tagged HTML.
                        val type = FileType.parse(typeString)
                        resources.add(Resource(value, type))
                    }
                    nonLinear?.xpath("IFrameResource")?.forEach {
                        val value = it.text() ?: ""
                        resources.add(Resource(value, FileType.HTML))
                    }

                    val videoClicks = mutableListOf<VideoClick>()
                    nonLinear?.xpath("NonLinearClickThrough")?.forEach {
                        videoClicks.add(VideoClick.createFromXml(it))
                    }

                    val videoClicksTracking = mutableListOf<Uri>()
                    nonLinear?.xpath("NonLinearClickTracking")?.forEach {
                        // Each click-tracking URL is trimmed before Uri.parse so whitespace around
                        // the XML text stays out of the URI.
                        videoClicksTracking.add(Uri.parse(it.text()?.trim()))
                    }

                    val trackingEvents = mutableListOf<TrackingEvent>()

                    // Tracking events come from the NonLinearAds element, not from NonLinear, and
                    // null results are dropped.
                    nonLinearAds.xpath("TrackingEvents/Tracking")
                            .map { TrackingEvent.createFromXml(it) }
                            .forEach { it?.let { trackingEvents.add(it) } }

                    // Falls back to 10 when the attribute is missing or unparsable
                    val minSuggestedDuration =
                            ParseUtils.timeInterval(
                                    nonLinear?.attributes?.getNamedItem("minSuggestedDuration")?.text().orEmpty()
                            )?.toInt()
                                    ?: 10

                    val width =
                            ParseUtils.toIntSafety(nonLinear?.attributes?.getNamedItem("width")?.text().orEmpty())

                    val height =
                            ParseUtils.toIntSafety(nonLinear?.attributes?.getNamedItem("height")?.text().orEmpty())

                    val scalable =
                            ParseUtils.toBool(nonLinear?.attributes?.getNamedItem("scalable")?.text().orEmpty())

                    val adParameters =
                            nonLinear?.atXPath("AdParameters")?.text().orEmpty()

                    return NonLinear(width, height, scalable, trackingEvents, resources, videoClicks,
                            videoClicksTracking, adParameters, minSuggestedDuration)
                }
                else -> {
                    return null
                }
            }
        }
    }
}
