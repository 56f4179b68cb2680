/*
 * Collects the placeholder values for one tracking request: an enum-keyed map holds the values
 * that each setter fills, and two separate nullable maps hold the timer and ad-counter values.
 * Setters that take nullable or empty input skip it, so a value already in the map stays until it
 * is overwritten. Nothing is ever removed, so values set for one event stay for the next one
 * unless they are replaced. Callers read the collected values through getMustachesForRequest,
 * getEventName and the two counter properties.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.toString

class MustacheContainer {

    /**
     * Keyed by the Mustache enum, so each placeholder holds at most one value, and a later setter
     * call replaces the earlier one.
     */
    private val mustachesForRequest = EnumMap<Mustache, String>(Mustache::class.java)

    /**
     * Kept apart from mustachesForRequest and replaced as a whole by setTimers.
     */
    var timeCounterMustaches: Map<Mustache, String>? = null
        set(value) {
            field = value
        }

    /**
     * Replaced as a whole by each setAdCounters call and holds exactly two entries.
     */
    var adCounterMustaches: Map<Mustache, String>? = null
        set(value) {
            field = value
        }

    fun setEventName(eventName: String) {
        mustachesForRequest[Mustache.EVENT_NAME] = eventName
    }
    /**
     * Both stamps read the clock separately, so the seconds value and the milliseconds value can
     * differ slightly, for example 1700000000 and 1700000000999.
     */
    fun refreshTime() {
        mustachesForRequest[Mustache.EVENT_TS] = MustacheUtils.getCurrentUserTime()
        mustachesForRequest[Mustache.EVENT_TS_MSEC] = MustacheUtils.getCurrentUserTimeMsec()
    }

    /**
     * Stores the class name after its last dot, so java.io.IOException becomes "IOException"; a
     * name with no dot becomes an empty string.
     */
    fun setErrorTitle(errorTitle: Throwable) {
        mustachesForRequest[Mustache.ERROR_TITLE] = errorTitle.javaClass.name
            .substringAfterLast(".", "")
    }

    fun setErrorTitle(errorTitle: String?) {
        errorTitle?.let {
            mustachesForRequest[Mustache.ERROR_TITLE] = it
        }
    }

    fun setErrorId(errorId: String?) {
        errorId?.let {
            mustachesForRequest[Mustache.ERROR_ID] = it
        }
    }

    fun setIndividualErrorCode(individualErrorCode: String?) {
        individualErrorCode?.let {
            mustachesForRequest[Mustache.INDIVIDUAL_ERROR_CODE] = it
        }
    }

    /**
     * An empty URL leaves any earlier API_URL value in place.
     */
    fun setApiUrl(httpErrorUrl: String) {
        if (httpErrorUrl.isNotEmpty()) {
            mustachesForRequest[Mustache.API_URL] = httpErrorUrl
        }
    }

    fun setErrorAdv(adError: Throwable?) {
        val errorAdvBuilder = StringBuilder()

        adError?.let {
            errorAdvBuilder.append(it.javaClass.simpleName + ": ")

            (it.message ?: "No message").also { errorMessage ->
                if (errorMessage.length > 60) {
                    errorAdvBuilder.append(errorMessage.substring(0, 59))
                } else {
                    errorAdvBuilder.append(errorMessage)
                }
            }

            // Append stack trace
            it.stackTrace.forEach { stackTraceElement ->
                errorAdvBuilder.append("\n")
                    .append(stackTraceElement.fileName ?: "Unknown file")
                    .append(": ")
                    .append(stackTraceElement.lineNumber)
            }
        }

        // The builder is empty only when adError is null, because a non-null error always appends
        // its class name.
        val errorAdv = errorAdvBuilder.run {
            when {
                isEmpty() -> UNKNOWN_ERROR
                else -> toString().trim()
            }
        }
        // The 200-character cap applies to the trimmed text, so a long stack trace keeps only its
        // first frames.
        mustachesForRequest[Mustache.ERROR_ADV] = errorAdv.take(200)
    }

    /**
     * Copies each non-null field of the tracking data. A null argument, or any null field, leaves
     * the earlier value for that placeholder unchanged.
     */
    fun setAdData(adTrackingData: AdTrackingData?) {
        adTrackingData?.let {
            it.vastUrl?.let { vastUrl ->
                mustachesForRequest[Mustache.VAST_URL] = vastUrl
            }
            it.contentUrl?.let { contentUrl ->
                mustachesForRequest[Mustache.CREATIVE_SRC_URL] = contentUrl
            }
            it.contentType?.let { contentType ->
                mustachesForRequest[Mustache.CREATIVE_SRC_TYPE] = contentType
            }
            it.bannerId?.let { bannerId ->
                mustachesForRequest[Mustache.AD_CREATIVE_BANNER_ID] = bannerId
            }
            // Ad types other than these three leave AD_POSITION as it was.
            when (it.adType) {
                AdType.PREROLL -> mustachesForRequest[Mustache.AD_POSITION] = TYPE_PREROLL
                AdType.MIDROLL -> mustachesForRequest[Mustache.AD_POSITION] = TYPE_MIDROLL
                AdType.PAUSEROLL -> mustachesForRequest[Mustache.AD_POSITION] = TYPE_PAUSEROLL
                else -> { }
            }

            it.adTrackingUrl?.let { adTrackingUrl ->
                mustachesForRequest[Mustache.AD_TRACKING_URL] = adTrackingUrl
            }

            it.adTrackingFailedHttpStatus?.let { adTrackingFailedHttpStatus ->
                mustachesForRequest[Mustache.AD_TRACKING_FAILED_HTTP_STATUS] = adTrackingFailedHttpStatus.toString()
            }

            it.adTrackingFailedErrorCount?.let { adTrackingFailedErrorCount ->
                mustachesForRequest[Mustache.AD_TRACKING_FAILED_ERROR_COUNT] = adTrackingFailedErrorCount.toString()
            }
        }
    }

    fun setAdLoadingTime(adLoadingTime: Long) {
        mustachesForRequest[Mustache.CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC] = adLoadingTime.toString()
    }

    fun setTimers(timeCountsResolver: TimeCountsResolver) {
        timeCounterMustaches = timeCountsResolver.getTimerValues()
    }

    fun setAdCounters(playedAds: Int?, adsRequested: Int?) {
        adCounterMustaches = mutableMapOf(
            Mustache.CREATIVE_NUM to toString(playedAds),
            Mustache.AD_REQUEST_NUM to toString(adsRequested)
        )
    }

    fun getEventName(): String {
        return mustachesForRequest[Mustache.EVENT_NAME]
            ?: UNKNOWN_EVENT
    }

    /**
     * Booleans are written as MustacheUtils.TRUE or FALSE rather than as "true" or "false".
     */
    fun setNoBanner(noBanner: Boolean) {
        mustachesForRequest[Mustache.NO_BANNER] = if (noBanner) {
            MustacheUtils.TRUE
        } else {
            MustacheUtils.FALSE
        }
    }

    fun setErid(erid: String) {
        mustachesForRequest[Mustache.ERID] = erid
    }

    /**
     * A null isAdPod counts as false.
     */
    fun setIsAdPod(isAdPod: Boolean?) {
        mustachesForRequest[Mustache.IS_AD_POD] = if (isAdPod == true) {
            MustacheUtils.TRUE
        } else {
            MustacheUtils.FALSE
        }
    }

    /**
     * Returns the map itself, so later setter calls are visible to anyone who keeps the result.
     */
    fun getMustachesForRequest(): Map<Mustache, String> {
        return mustachesForRequest
    }

    companion object {
        private const val UNKNOWN_ERROR = "unknown error"
        private const val UNKNOWN_EVENT = "unknown event"
        private const val UNKNOWN_ERROR_CODE = "000000"
        private const val TYPE_PREROLL = "preroll"
        private const val TYPE_MIDROLL = "midroll"
        private const val TYPE_PAUSEROLL = "pauseroll"
    }
}
