/*
 * Builds and sends tracking requests for player, ad, overlay, socdem and API events. Each public
 * event method starts a fresh MustacheContainer with an event name and the current time, then adds
 * that event's data, such as ad fields, timers, counters and error details. It joins the static
 * URL list from trackingInfo with the current EPG program's list and passes them to trackEvent.
 * trackEvent fills in each URL template through mustacheResolver and sends it with the user agent.
 * The setter methods write session-wide values into mustacheResolver, so every later event URL
 * picks them up. setEpgProvider must come before any event that should carry program-specific URLs
 * or program data.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.EventsInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.valvoro.models.ErrorTracking

/**
 * Holds one tracking session. trackingInfo supplies the static URL lists and sending settings, and
 * mustacheResolver keeps the session values reused by every URL. timeCountsResolver is the timer
 * source read by every setTimers call.
 */
internal class ValvoroStatisticTracker(
    val trackingInfo: TrackingInfo,
    var mustacheResolver: TrackingMustacheResolver,
    private var timeCountsResolver: TimeCountsResolver,
    private val userAgent: String,
) {

    /**
     * Stays null until setEpgProvider is called. While it is null, getEpgTrackingEvents maps null
     * events and trackEvent falls back to Program.emptyProgram(), so only trackingInfo URLs are
     * sent.
     */
    private var epgProvider: EpgProvider? = null
    /**
     * Holds the duration last measured by measureAdLoadingTime, starting at 0. creativeStart reads
     * it, so it reports the latest measurement even if that belonged to an earlier ad.
     */
    private val adTimer: AdTimer = AdTimer()

    /**
     * Returns the same TimeCountsResolver instance that setTimers reads. Timer changes made
     * through it show up in the next event that sets timers.
     */
    val trackerTimerStateChanger: TimeCountsResolver
        get() = timeCountsResolver

    /**
     * Runs once per process, guarded by a flag on ValvoroTVPlayerFragment rather than on this
     * instance, so a new tracker will not resend it. The flag is set only after trackEvent
     * returns, so if sending throws, a later call tries again.
     */
    fun playerInitComplete() {
        if (ValvoroTVPlayerFragment.playerInitCompleted) return
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("init_end")
        val eventsInfo = getEpgTrackingEvents()
        // The static URLs come first, then the EPG ones. Plain list concatenation keeps
        // duplicates, so a URL in both lists is requested twice.
        trackEvent(
            urls = trackingInfo.events.initCompleteUrls +
                    eventsInfo.initCompleteUrls,
            mustacheContainer = mustacheContainer
        )
        ValvoroTVPlayerFragment.playerInitCompleted = true
    }

    /**
     * Unlike most ad events, the request event sets no timers and no erid, only ad data, counters
     * and the ad-pod flag.
     */
    fun creativeRequest(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("ad_request_no_wrapper")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adRequestNoWrapperUrls +
                    eventsInfo.adRequestNoWrapperUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun creativeEnd(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("client_creative_end")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )

        // erid is set only when the ad carries one; otherwise the container keeps whatever it
        // holds for that field by default.
        adTrackingData.erid?.let { mustacheContainer.setErid(erid = it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.creativeEndUrls +
                    eventsInfo.creativeEndUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Sends the overlay-creative end event with timers only; it takes no ad data.
     */
    fun tvisEnd() {
        val mustacheContainer: MustacheContainer = createEventMustacheContainer("tvis_creative_end")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.tvisCreativeEndUrls + eventsInfo.tvisCreativeEndUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * The ad block end event carries ad data, timers and counters, but no ad-pod flag and no erid,
     * unlike creativeEnd.
     */
    fun adSlotEnd(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer = createEventMustacheContainer("client_ad_block_end")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adBlockEndUrls + eventsInfo.adBlockEndUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Sends the end of main content with the current timer values.
     */
    fun mainContentEnd() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("content_end")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.contentEndUrls +
                    eventsInfo.contentEndUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Sends a periodic event with timers. How often it runs is up to the caller, since this class
     * has no scheduling of its own.
     */
    fun heartbeat() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("heartbeat")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.heartbeatUrls + eventsInfo.heartbeatUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Unlike heartbeat, this sends no timers, so its URLs get only the event name, the time and
     * the session values from mustacheResolver.
     */
    fun heartbeatTns() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("heartbeat_tns")

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.heartbeatTnsUrls + eventsInfo.heartbeatTnsUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Pause start and pause end share one pattern, differing only in the event name and URL list.
     */
    fun mainContentPauseStart() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("pause_start")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.pauseStartUrls + eventsInfo.pauseStartUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun mainContentPauseEnd() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("pause_end")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.pauseEndUrls + eventsInfo.pauseEndUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Every error argument may be null. The container receives them as given, except errorId.
     */
    fun mainContentError(
        errorTittle: String?,
        error: Throwable?,
        individualErrorCode: String?,
        errorId: ErrorId?,
    ) {
        val mustacheContainer = createEventMustacheContainer("error")
        mustacheContainer.setErrorTitle(errorTittle)
        mustacheContainer.setErrorAdv(error)
        // String templating turns a null errorId into the text "null", so the error id field is
        // never left unset here.
        mustacheContainer.setErrorId("${errorId?.errorId}")
        mustacheContainer.setIndividualErrorCode(individualErrorCode)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.errorUrls + eventsInfo.errorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * adTrackingData may be null, for example when the ad failed before its data existed. In that
     * case ad data, counters and the ad-pod flag are passed as null, and erid is skipped.
     */
    fun creativeError(adTrackingData: AdTrackingData?, error: Throwable) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("adserror")
        mustacheContainer.setErrorTitle(error)
        mustacheContainer.setErrorAdv(adError = error)
        // Only ErrorTracking exceptions carry a code. For other throwables no error id is set for
        // this event.
        if (error is ErrorTracking) {
            mustacheContainer.setErrorId(errorId = error.code.toString())
        }
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData?.playAdCount,
            adsRequested = adTrackingData?.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData?.isAdPod)
        adTrackingData?.erid?.let { mustacheContainer.setErid(erid = it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adsErrorUrls + eventsInfo.adsErrorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * The overlay request, start, expanded and error events all send timers; only tvisError adds
     * error details.
     */
    fun tvisRequest() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("tvis_request_no_wrapper")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.tvisRequestUrls + eventsInfo.tvisRequestUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun tvisError(error: Throwable) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("tvis_error")
        mustacheContainer.setErrorTitle(error)
        mustacheContainer.setErrorAdv(adError = error)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.tvisErrorUrls + eventsInfo.tvisErrorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * A click carries the same ad fields as creativeStart, except the ad loading time.
     */
    fun advertClick(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("advert_click")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        adTrackingData.erid?.let { mustacheContainer.setErid(it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.advertClickUrls +
                    eventsInfo.advertClickUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Reports a failed API call with the fixed id API2RE. For example, httpErrorCode 503 gives the
     * title "Http response has error 503".
     */
    fun onApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("apierror")
        mustacheContainer.setErrorId(errorId = "${ErrorId.API2RE.errorId}")
        mustacheContainer.setErrorTitle(errorTitle = "Http response has error $httpErrorCode")
        e?.let { mustacheContainer.setErrorAdv(adError = it) }
        // A null apiUrl becomes UNKNOWN_URL, so the URL field is never empty because of a missing
        // address.
        mustacheContainer.setApiUrl(httpErrorUrl = apiUrl ?: UNKNOWN_URL)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.apiErrorUrls + eventsInfo.apiErrorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Uses the same "apierror" event name and URL lists as onApiRequestHttpErrorCode. Only the id
     * API2PE and the fixed title set the two apart on the receiving side.
     */
    fun onApiParseResponseError(apiUrl: String?, e: Throwable?) {
        val mustacheContainer: MustacheContainer
        mustacheContainer = createEventMustacheContainer("apierror")
        mustacheContainer.setErrorId(errorId = "${ErrorId.API2PE.errorId}")
        mustacheContainer.setErrorTitle(errorTitle = "Response data parse error")
        e?.let { mustacheContainer.setErrorAdv(adError = it) }
        mustacheContainer.setApiUrl(httpErrorUrl = apiUrl ?: UNKNOWN_URL)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.apiErrorUrls + eventsInfo.apiErrorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * A skip is reported under the ad-block event name "client_ad_block_skip", even though the
     * method is named after the creative.
     */
    fun creativeSkip(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("client_ad_block_skip")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        adTrackingData.erid?.let { mustacheContainer.setErid(it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adBlockSkipUrls + eventsInfo.adBlockSkipUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun creativeStart(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("client_creative_start")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        // The value comes from adTimer, which holds the last measureAdLoadingTime result, or 0 if
        // nothing was measured. measureAdLoadingTime must finish before this call for the value to
        // belong to this creative.
        mustacheContainer.setAdLoadingTime(adLoadingTime = adTimer.adParseTime)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        adTrackingData.erid?.let { mustacheContainer.setErid(it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.creativeStartUrls + eventsInfo.creativeStartUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Overlay start and expanded events differ only in event name and URL list.
     */
    fun tvisStart() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("tvis_creative_start")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.tvisCreativeStartUrls + eventsInfo.tvisCreativeStartUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun tvisExpanded() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("tvis_creative_expanded")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.tvisCreativeExpandedUrls + eventsInfo.tvisCreativeExpandedUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Sends when a blackout begins. setBlackoutFlag separately stores the flag for all later URLs.
     */
    fun blackoutStart() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("client_blackout_start")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.blackoutStartUrls + eventsInfo.blackoutStartUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Same once-per-process guard as playerInitComplete, using its own flag, so only the first
     * play or ad, whichever comes first, is reported.
     */
    fun firstPlayOrAd() {
        if (ValvoroTVPlayerFragment.firstPlayOrAdTracked) return
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("first_play_or_ad")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.firstPlayOrAdUrls + eventsInfo.firstPlayOrAdUrls,
            mustacheContainer = mustacheContainer
        )
        ValvoroTVPlayerFragment.firstPlayOrAdTracked = true
    }

    /**
     * Stream failure puts the cause into both the error title and the extended error field, like
     * the other throwable-based error events.
     */
    fun streamFail(cause: Throwable) {
        val mustacheContainer: MustacheContainer = createEventMustacheContainer("stream_fail")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setErrorTitle(cause)
        mustacheContainer.setErrorAdv(cause)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.streamFailUrls + eventsInfo.streamFailUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * @param adTrackingData Информация об объявлении.
     */
    fun adCreativeVastLoaded(adTrackingData: AdTrackingData, isNoBanner: Boolean) {
        // The VAST-loaded event adds the no-banner flag and sends no erid. adCreativeLoaded sends
        // erid and no banner flag.
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("ad_creative_vast_loaded")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setNoBanner(noBanner = isNoBanner)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adCreativeVastLoadedUrls + eventsInfo.adCreativeVastLoadedUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * @param adTrackingData Информация об объявлении.
     */
    fun adCreativeLoaded(adTrackingData: AdTrackingData) {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("ad_creative_loaded")
        mustacheContainer.setAdData(adTrackingData = adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )
        mustacheContainer.setIsAdPod(isAdPod = adTrackingData.isAdPod)

        adTrackingData.erid?.let { mustacheContainer.setErid(it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adCreativeLoadedUrls + eventsInfo.adCreativeLoadedUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Every failure is counted first, then the event is sent only when enough failures have built
     * up. A null frequency sends on every call, and a frequency of zero or less only counts and
     * never sends. With frequency 3, a stored count of 2 returns early and a count of 3 sends.
     */
    fun adTrackingFailed(adTrackingData: AdTrackingData) {
        AdTrackingFailedCounter.add(adTrackingData = adTrackingData)
        val trackingFailedSendingFrequency: Int? =
            trackingInfo.adTrackingFailedSendingFrequency
        if (trackingFailedSendingFrequency != null &&
            trackingFailedSendingFrequency <= 0
        ) {
            return
        }
        val failedAdsCounter: AdTrackingData? = AdTrackingFailedCounter.get(
            adTrackingData = adTrackingData
        )
        // If the counter has no entry for this ad, the count is 0, so with any positive frequency
        // nothing is sent.
        val adTrackingFailedErrorCount = failedAdsCounter?.adTrackingFailedErrorCount ?: 0
        if (trackingFailedSendingFrequency != null &&
            adTrackingFailedErrorCount < trackingFailedSendingFrequency
        ) {
            return
        }

        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("ad_tracking_failed")
        // Ad data comes from the counter's stored entry, which may be null, while the counters and
        // erid come from the argument.
        mustacheContainer.setAdData(adTrackingData = failedAdsCounter)
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setAdCounters(
            playedAds = adTrackingData.playAdCount,
            adsRequested = adTrackingData.requestAdCount
        )

        adTrackingData.erid?.let { mustacheContainer.setErid(it) }

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.adTrackingFailedUrls + eventsInfo.adTrackingFailedUrls,
            mustacheContainer = mustacheContainer
        )
        // The entry is removed only after a send, so counting for this ad restarts from nothing.
        // Early returns keep the entry.
        AdTrackingFailedCounter.remove(adTrackingData)
    }

    /**
     * Socdem request and load events send timers only. socdemError also adds the error details.
     */
    fun socdemRequest() {
        val mustacheContainer: MustacheContainer =
            createEventMustacheContainer("socdem_request")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.socdemRequestUrls + eventsInfo.socdemRequestUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun socdemLoad() {
        val mustacheContainer = createEventMustacheContainer("socdem_load")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.socdemLoadUrls + eventsInfo.socdemLoadUrls,
            mustacheContainer = mustacheContainer
        )
    }

    fun socdemError(error: Throwable) {
        val mustacheContainer = createEventMustacheContainer("socdem_error")
        mustacheContainer.setTimers(timeCountsResolver = timeCountsResolver)
        mustacheContainer.setErrorTitle(errorTitle = error)
        mustacheContainer.setErrorAdv(adError = error)

        val eventsInfo = getEpgTrackingEvents()
        trackEvent(
            urls = trackingInfo.events.socdemErrorUrls + eventsInfo.socdemErrorUrls,
            mustacheContainer = mustacheContainer
        )
    }

    /**
     * Releases the shared timer resolver. Event methods called afterwards still pass the same
     * instance to setTimers.
     */
    fun releaseTracker() {
        timeCountsResolver.release()
    }

    /**
     * Later events read the current program and its tracking from this provider at send time, not
     * at the moment it was set.
     */
    fun setEpgProvider(epgProvider: EpgProvider) {
        this.epgProvider = epgProvider
    }

    /**
     * The timestamp is in milliseconds. Zero or negative values are ignored, so earlier values
     * stay. Whole seconds use integer division: 5999 gives "5999" and "5".
     */
    fun setActualTimestamp(timestamp: Long) {
        if (timestamp > 0) {
            mustacheResolver.setTimestampMsecMustache(timestampMsecMustache = "$timestamp")
            mustacheResolver.setTimestampMustache(timestampMustache = "${timestamp / 1000L}")
        }
    }

    /**
     * These setters only forward to mustacheResolver. Their values persist there and shape every
     * later event URL, not just the next one.
     */
    fun setBitrate(bitrate: Int) {
        mustacheResolver.setBitrate(bitratePlaying = bitrate)
    }

    fun setIsFullscreen(isFullscreen: Boolean) {
        mustacheResolver.setIsFullscreen(fullscreenMode = isFullscreen)
    }

    fun setEpgId(epgId: String) {
        mustacheResolver.setEpgId(epgId = epgId)
    }

    fun setDrmSystem(system: String) {
        mustacheResolver.setDrmSystem(drmSystem = system)
    }

    fun hasDrm(hasDrm: Boolean) {
        mustacheResolver.hasDrm(drm = hasDrm)
    }

    /**
     * Measures the wall-clock milliseconds around the suspending payload, including any time spent
     * suspended. If payload throws, adParseTime keeps its previous value.
     */
    suspend fun measureAdLoadingTime(payload: suspend () -> Unit): Long {
        val startTime = System.currentTimeMillis()
        payload.invoke()
        val endTime = System.currentTimeMillis()
        adTimer.adParseTime = endTime - startTime

        return adTimer.adParseTime
    }

    /**
     * Stores the blackout state as a session value. blackoutStart is the call that actually sends
     * an event.
     */
    fun setBlackoutFlag(isBlockouted: Boolean) {
        mustacheResolver.setWasBlackoutedMustache(wasBlackoutedMustache = isBlockouted)
    }

    fun setGeoblockFlag(isGeoblocked: Boolean) {
        mustacheResolver.setWasGeoblocked(wasGeoblocked = isGeoblocked)
    }

    fun setStreamFormat(streamFormat: String) {
        mustacheResolver.setStreamFormat(streamFormat = streamFormat)
    }

    fun setCdnDomain(cdnDomain: String) {
        mustacheResolver.setCdnDomain(cdnDomain = cdnDomain)
    }

    fun setStreamPath(path: String) {
        mustacheResolver.setStreamPath(path = path)
    }

    fun setOnPipMode(isOnPipMode: Boolean) {
        mustacheResolver.setPipAttribute(isOnPipMode = isOnPipMode)
    }

    fun setSubtitlesEnabled(isSubtitlesEnabled: Boolean) {
        mustacheResolver.setSubtitlesAttribute(isSubtitlesEnabled = isSubtitlesEnabled)
    }

    /**
     * trackingInfo is a val, so Orbit data is applied by changing that object in place, and later
     * events read whatever it then holds.
     */
    fun replaceDataFromOrbit(orbitTrackingData: OrbitTrackingData) {
        trackingInfo.replaceData(orbitTrackingData)
    }

    fun setSdkConfigUrl(sdkConfigUrl: String) {
        mustacheResolver.setSdkConfigUrl(sdkConfigUrl = sdkConfigUrl)
    }

    /**
     * Stores the mid-roll slot start time in the resolver until clearMidRollSlotTime clears it.
     */
    fun setStartMidRollSlotTime(startMidRollSlotTime: Long) {
        mustacheResolver.setStartMidRollSlotTime(
            currentTime = startMidRollSlotTime
        )
    }

    fun setStreamPathParams(path: String) {
        mustacheResolver.setStreamPathParams(streamPathParams = path)
    }

    fun setSocdemParams(socdemParams: String) {
        mustacheResolver.setSocdemParams(socdemParams = socdemParams)
    }

    fun setGoogleAdId(googleAdId: String) {
        mustacheResolver.setGoogleAdId(googleAdId = googleAdId)
    }

    fun clearMidRollSlotTime() {
        mustacheResolver.clearStartMidRollStartTime()
    }

    /**
     * A new container per event stops fields like errors or erid carrying over from one event to
     * the next. refreshTime records the time when the event is built.
     */
    private fun createEventMustacheContainer(eventName: String): MustacheContainer {
        val mustacheContainer = MustacheContainer()
        mustacheContainer.setEventName(eventName = eventName)
        mustacheContainer.refreshTime()

        return mustacheContainer
    }

    private fun trackEvent(urls: List<String>, mustacheContainer: MustacheContainer) {
        // The current program is read once per event, so every URL of one event is filled in
        // against the same program.
        val currentProgram = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()

        // Each URL template is resolved and sent on its own. An empty list sends nothing.
        urls.forEach { rawUrl ->
            val eventUrl = mustacheResolver.createValidUrl(
                mustacheContainer = mustacheContainer,
                currentProgram = currentProgram,
                urlSource = rawUrl
            )

            sendTrackingUrlToService(eventUrl, mustacheContainer.getEventName())
        }
    }

    /**
     * Sends one resolved URL together with its event name. Delivery and retries are left to
     * ValvoroTrackingNetworkClient.
     */
    private fun sendTrackingUrlToService(url: String, eventName: String) {
        val data = ValvoroTrackingHolder(
            eventName = eventName,
            eventUrl = url
        )

        ValvoroTrackingNetworkClient.trackEvent(
            userAgent = userAgent,
            data = data
        )
    }

    /**
     * Whether the provider is missing or has no tracking, the mapper gets null events. The result
     * is still an EventsInfo whose lists callers join to the static URLs.
     */
    private fun getEpgTrackingEvents(): EventsInfo {
        val currentProgramTracking = epgProvider?.getCurrentTracking()
        val events: EventsInfo = TrackingConfigMapper.mapEventsToEventsInfo(
            events = currentProgramTracking?.events
        )

        return events
    }

    /**
     * A mutable holder, so measureAdLoadingTime can update the value in place while adTimer stays
     * a val.
     */
    data class AdTimer(
        var adParseTime: Long = 0,
    )

    companion object {
        /**
         * Stands in for a null API address in apierror events.
         */
        const val UNKNOWN_URL = "UNKNOWN_URL"
    }
}
