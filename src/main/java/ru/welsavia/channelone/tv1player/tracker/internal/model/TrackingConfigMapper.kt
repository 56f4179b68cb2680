/*
 * Turns the optional tracking configuration into a TrackingInfo that is always non-null. A missing
 * config, or a missing events block, gives the empty events object, and each URL list is kept
 * apart from null or empty entries. Heartbeat periods arrive in seconds and leave in milliseconds,
 * and -1 stands for a period that is not set. The failed-tracking sending frequency is passed
 * through unchanged when a config exists, and falls back to the default from DefaultValues when it
 * does not.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.entries.Events
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.util.DefaultValues

object TrackingConfigMapper {

    @JvmStatic
    fun mapConfigToInfo(trackingConfig: Tracking?): TrackingInfo {
        // Without a config both heartbeat periods are -1, the value mapPeriod also uses for
        // non-positive periods.
        if (trackingConfig == null) {
            return TrackingInfo(
                    EventsInfo.createEmptyEventsInfo(),
                    -1,
                    -1,
                    DefaultValues.AD_TRACKING_FAILED_SENDING_FREQUENCY
            )
        }

        val eventsInfo: EventsInfo = mapEventsToEventsInfo(trackingConfig.events)
        val heartbeatPeriodMsec: Long = mapPeriod(trackingConfig.heartbeatPeriodSec)
        val heartbeatTnsPeriodMsec: Long = mapPeriod(trackingConfig.heartbeatTnsPeriodSec)
        // Passed through unchanged, so a config that omits this field gives null rather than the
        // default used for a missing config.
        val adTrackingFailedSendingFrequency: Int? = trackingConfig.adTrackingFailedSendingFrequency
        return TrackingInfo(
                eventsInfo,
                heartbeatPeriodMsec,
                heartbeatTnsPeriodMsec,
                adTrackingFailedSendingFrequency
        )
    }

    /**
     * Every event list goes through normalizeUrls, so each field of the result is a list that may
     * be empty but is never null.
     */
    fun mapEventsToEventsInfo(events: Events?): EventsInfo {
        if (events == null) {
            return EventsInfo.createEmptyEventsInfo()
        }

        val adsErrorUrls = normalizeUrls(events.adsError)
        val advertClickUrls: List<String> = normalizeUrls(events.advertClick)
        val adBlockEndUrls = normalizeUrls(events.adBlockEnd)
        val adBlockSkipUrls = normalizeUrls(events.adBlockSkip)
        val creativeEndUrls: List<String> = normalizeUrls(events.creativeEnd)
        val adRequestNoWrapperUrls: List<String> = normalizeUrls(events.adRequestNoWrapper)
        val contentEndUrls = normalizeUrls(events.contentEnd)
        val errorUrls: List<String> = normalizeUrls(events.error)
        val heartbeatUrls: List<String> = normalizeUrls(events.heartbeat)
        val heartbeatTnsUrls: List<String> = normalizeUrls(events.heartbeatTns)
        val initCompleteUrls: List<String> = normalizeUrls(events.initComplete)
        val pauseStartUrls: List<String> = normalizeUrls(events.pauseStart)
        val pauseEndUrls: List<String> = normalizeUrls(events.pauseEnd)
        val creativeStartUrls: List<String> = normalizeUrls(events.creativeStart)
        val tvisRequestUrls: List<String> = normalizeUrls(events.tvisRequest)
        val tvisCreativeStartUrls: List<String> = normalizeUrls(events.tvisCreativeStart)
        val tvisCreativeEndUrls: List<String> = normalizeUrls(events.tvisCreativeEnd)
        val tvisErrorUrls: List<String> = normalizeUrls(events.tvisError)
        val tvisCreativeExpandedUrls: List<String> = normalizeUrls(events.tvisCreativeExpanded)
        val blackoutStartUrls: List<String> = normalizeUrls(events.blackoutStart)
        val firstPlayOrAdUrls: List<String> = normalizeUrls(events.firstPlayOrAd)
        val streamFailUrls: List<String> = normalizeUrls(events.streamFail)
        val apiErrorUrls: List<String> = normalizeUrls(events.apiError)
        val adCreativeVastLoadedUrls: List<String> = normalizeUrls(events.adCreativeVastLoaded)
        val adCreativeLoadedUrls: List<String> = normalizeUrls(events.adCreativeLoaded)
        val adTrackingFailedUrls: List<String> = normalizeUrls(events.adTrackingFailed)
        val socdemRequestUrls: List<String> = normalizeUrls(events.socdemRequest)
        val socdemLoadUrls: List<String> = normalizeUrls(events.socdemLoad)
        val socdemErrorUrls: List<String> = normalizeUrls(events.socdemError)
        return EventsInfo(
                adBlockEndUrls = adBlockEndUrls,
                adBlockSkipUrls = adBlockSkipUrls,
                adCreativeLoadedUrls = adCreativeLoadedUrls,
                adCreativeVastLoadedUrls = adCreativeVastLoadedUrls,
                adRequestNoWrapperUrls = adRequestNoWrapperUrls,
                adsErrorUrls = adsErrorUrls,
                adTrackingFailedUrls = adTrackingFailedUrls,
                advertClickUrls = advertClickUrls,
                apiErrorUrls = apiErrorUrls,
                blackoutStartUrls = blackoutStartUrls,
                contentEndUrls = contentEndUrls,
                creativeEndUrls = creativeEndUrls,
                errorUrls = errorUrls,
                firstPlayOrAdUrls = firstPlayOrAdUrls,
                heartbeatTnsUrls = heartbeatTnsUrls,
                heartbeatUrls = heartbeatUrls,
                initCompleteUrls = initCompleteUrls,
                pauseEndUrls = pauseEndUrls,
                pauseStartUrls = pauseStartUrls,
                creativeStartUrls = creativeStartUrls,
                streamFailUrls = streamFailUrls,
                tvisCreativeEndUrls = tvisCreativeEndUrls,
                tvisCreativeExpandedUrls = tvisCreativeExpandedUrls,
                tvisCreativeStartUrls = tvisCreativeStartUrls,
                tvisErrorUrls = tvisErrorUrls,
                tvisRequestUrls = tvisRequestUrls,
                socdemRequestUrls = socdemRequestUrls,
                socdemLoadUrls = socdemLoadUrls,
                socdemErrorUrls = socdemErrorUrls
        )
    }

    /**
     * A null list becomes empty, and null or empty entries are dropped; for example, ["a", "",
     * null] gives ["a"].
     */
    private fun normalizeUrls(eventUrls: List<String>?): List<String> {
        return eventUrls.orEmpty().filterNot { it.isNullOrEmpty() }
    }

    /**
     * Zero or negative periods become -1, and other values are converted to milliseconds, for
     * example 30 gives 30000. The conversion multiplies by a Long, so large periods do not
     * overflow Int.
     */
    private fun mapPeriod(periodInSec: Int): Long {
        return if (periodInSec <= 0) {
            -1
        } else {
            periodInSec * 1000L
        }
    }
}
