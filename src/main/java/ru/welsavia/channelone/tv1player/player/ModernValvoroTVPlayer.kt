/*
 * Plays a linear stream with preroll, midroll and pauseroll ad slots, plus an interactive overlay
 * run by TvisSDK, on top of the base ValvoroTVPlayer. start stores the data source, resolvers and
 * trackers, then launches startFlow on Main. startAfterEpgUpdate then picks either a preroll or
 * the main video and sets up the ad-schedule refresh. Every slot follows one path:
 * getAdsForPosition picks ad objects, changeCurrentAd builds a fresh VtvAdSdkSync through
 * makeVtvAdSdk, prepareAd loads creatives, playAd shows them, and a finish method clears
 * currentAd, reports the slot end and restores the stream. Lookups and waits run on IO, while
 * viewer creation, playback and view changes switch to Main.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.common.primitives.Longs

import java.net.URL
import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.ad.AdsPriority
import ru.welsavia.channelone.tv1player.ad.VtvAdSdkSync
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject.Companion.toAdObject
import ru.welsavia.channelone.tv1player.entities.DeviceType
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.HeartbeatTracker
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.util.DeviceUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.nsk.AdType as NskAdType
import ru.valvoro.ctc_android_adsdk.nsk.EverestSettings
import ru.valvoro.ctc_android_adsdk.nsk.NskDeviceType
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.tvis.TvisSDK
import ru.valvoro.tvis.views.TvisContainerView

import tv.valvoro.ads.VtvAdSdk
import tv.valvoro.ads.entries.Ad
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.entries.ConnectionTimeouts
import tv.valvoro.ads.listeners.AdOverlayTrackingListener
import tv.valvoro.ads.listeners.AdProcessingListener
import tv.valvoro.ads.listeners.AdsBlockListener

/**
 * Ad views are hosted in adContainerViewGroup, whose visibility the slot start and finish methods
 * toggle. prerollsIntervalSec throttles prerolls through a stored timestamp. allowedAdvertDomains
 * is handed to every ad SDK this player builds.
 */
internal class ModernValvoroTVPlayer(
    private val context: Context,
    videoPanel: VideoPanel,
    userAgent: String,
    isTunnelingEnabled: Boolean,
    private val adContainerViewGroup: ViewGroup,
    private val tvisContainer: TvisContainerView,
    private val isTvPlayer: Boolean,
    videoContainer: StyledPlayerView,
    completionCallbacksListener: CompletionCallbacks,
    bufferingPlayerListener: BufferingPlayerListener,
    internal var adEventsListener: AdEventsListener,
    isInPictureInPicture: Boolean,
    isFirstStart: Boolean,
    private val adPlayerSettings: AdPlayerSettings,
    private val isSoftwareAdRender: Boolean,
    private val playerConfiguration: PlayerConfiguration,
    playerInitTimeMsec: Long,
    private val prerollsIntervalSec: Int,
    private val allowedAdvertDomains: List<String>,
) : ValvoroTVPlayer(
    context = context,
    mVideoPanel = videoPanel,
    mUserAgent = userAgent,
    mIsTunnelingEnabled = isTunnelingEnabled,
    videoContainer = videoContainer,
    completionCallbacksListener = completionCallbacksListener,
    bufferingPlayerListener = bufferingPlayerListener,
    isFirstStart = isFirstStart,
    isInPictureInPicture = isInPictureInPicture,
    playerConnectionTimeoutMs = playerConfiguration.playerConnectTimeoutMs,
    playerReadTimeOutMs = playerConfiguration.playerReadTimeoutMs,
    preloadMidrollIntervalSec = playerConfiguration.preloadMidrollIntervalSec
) {

    /**
     * The single live ad slot. changeCurrentAd replaces it after releasing the previous viewer,
     * and clearCurrentAd releases it and sets it to null. While it is null, stopAdIfNeed takes the
     * undefined-slot branch.
     */
    internal var currentAd: CurrentAd? = null

    /**
     * Read only while makeVtvAdSdk builds an SDK, so it must be set before changeCurrentAd to
     * affect that slot.
     */
    private var vastViewOverlayProducer: (() -> VastViewOverlay)? = null
    private val preferencesHelper = PreferencesHelper(context)
    /**
     * Starts at the player init time and is subtracted from the preroll length limit, so startup
     * time counts against the preroll budget.
     */
    private var summaryPrerollTimeMsec = playerInitTimeMsec

    fun setVastViewOverlayProducer(vastViewOverlayProducer: () -> VastViewOverlay) {
        this.vastViewOverlayProducer = vastViewOverlayProducer
    }

    /**
     * False when no TvisSDK instance exists.
     */
    private val isTvisPlayingNow: Boolean
        get() = tvisSDK?.isAdPlaying ?: false

    /**
     * The resolvers and trackers must be assigned before startFlow runs, because prepareUrl and
     * makeVtvAdSdk read adMustacheResolver and adBracketResolver. A HeartbeatTracker is created
     * even when the statistic tracker is null.
     */
    override fun start(
        playerDataSource: PlayerDataSource,
        isPlayerHidden: Boolean,
        valvoroStatisticTracker: ValvoroStatisticTracker?,
        epgProvider: EpgProvider?
    ) {
        this.isPlayerHidden = isPlayerHidden
        this.epgProvider = epgProvider
        this.needToShowProgressBar = playerDataSource.needToShowProgressBar
        this.playerDataSource = playerDataSource
        this.adMustacheResolver = AdMustacheResolver(
            epgProvider = epgProvider,
            mustacheParams = playerDataSource.mustacheParams,
            playerEpgId = playerDataSource.epgId
        )
        this.adBracketResolver = AdBracketsResolver(
            brackets = playerDataSource.bracketParams
        )
        this.valvoroStatisticTracker = valvoroStatisticTracker
        this.mHeartbeatTracker = HeartbeatTracker(valvoroStatisticTracker)
        valvoroStatisticTracker?.playerInitComplete()

        launch(Dispatchers.Main) {
            startFlow(epgProvider, playerDataSource)
        }
    }

    /**
     * A geo block returns before anything else, so no ad schedule, restriction observer, metadata
     * listener or stream statistics are set up. Otherwise exactly one of two paths starts
     * playback: the preroll, whose finishPreRollSlot later shows the main video and starts Tvis,
     * or the main video directly.
     */
    fun startAfterEpgUpdate(playerDataSource: PlayerDataSource) {
        presetStartWatchingTime()

        if (isGeoBlocked(playerDataSource)) {
            showGeoBlock()
            return
        }

        if (playerDataSource.isUsingAdInjections) {
            // The injection list starts empty and is filled by the periodic schedule refresh.
            // checkTimestampAndStartMidRollIfNeed returns early while it is empty.
            mAdInjections = ArrayList(0)
            setupAdScheduleUpdate(playerDataSource.adScheduleRefreshPeriod.toLong())
        }

        setupRestrictionObserve(playerDataSource)

        setupMetadataListener(playerDataSource.isUsingAdInjections)

        // Both the EPG and the data source must allow the preroll. The else branch does right away
        // what finishPreRollSlot does after an ad: it starts Tvis, shows the main video and marks
        // the last slot end.
        if (isAdsAllowedFromEpg() && playerDataSource.needToShowPreRollSlot) {
            tryShowPreRollSlot()
        } else {
            startTvisServiceIfNeed()
            showMainVideo(
                autoPlayback = playerDataSource.isAutoPlaybackMainVideo,
                needNewPlayerInstance = false
            )
            // Stores the same playback timestamp that finishPreRollSlot stores after a real
            // preroll.
            lastAdSlotFinished = playbackTimestamp
        }

        valvoroStatisticTracker?.setStreamFormat(playingVideoFormat)

        // The CDN domain comes from the host of the URL inside the "cdn" query parameter when that
        // parameter exists, and from the stream URL's own host otherwise. A "cdn" value that is
        // not an absolute URL makes URL throw; the error is logged and the stream path is then
        // never set.
        try {
            val parsedUri = Uri.parse(playerDataSource.sourceInfo.stream.url)

            if (parsedUri.queryParameterNames.contains("cdn")) {
                val cdn = URL(parsedUri.getQueryParameter("cdn"))
                valvoroStatisticTracker?.setCdnDomain(cdn.host)
            } else {
                valvoroStatisticTracker?.setCdnDomain(parsedUri.host ?: "")
            }
            valvoroStatisticTracker?.setStreamPath(parsedUri.path ?: "")
        } catch (e: Exception) {
            Loggi.e("CANNOT_PARSE_STREAM_URL", e)
        }
    }

    /**
     * Chooses the finish method by the current slot's type. A missing currentAd leads to
     * finishUndefinedSlot, which sends no slot-end statistic.
     */
    override fun stopAdIfNeed() {
        when (currentAd?.type) {
            AdType.PREROLL -> finishPreRollSlot()
            AdType.MIDROLL -> finishMidRollSlot()
            AdType.PAUSEROLL -> finishPauseRollSlot()
            else -> finishUndefinedSlot()
        }
    }

    /**
     * Sets the field to null after cancelling, so isTvisPlayingNow reads false and
     * startTvisServiceIfNeed builds a fresh SDK.
     */
    override fun stopTvisService() {
        tvisSDK?.cancel()
        tvisSDK = null
    }

    /**
     * Turns each AdObject into an SDK Ad, configures a VtvAdSdk builder, and stores the built SDK
     * in a new VtvAdSdkSync. The block listener is created around that same sync object, so the
     * prepared and completed events reach the wrapper that is returned.
     */
    private fun makeVtvAdSdk(
        adObjects: List<AdObject>,
        adType: AdType,
        randomValue: String,
        prUInt: String,
        slotLengthSec: Long? = 0,
        upid: Int? = null
    ): VtvAdSdkSync {
        // Modern entries whose resolved URL is empty are reported as creative errors and dropped.
        // The result can therefore be shorter than adObjects, or even empty.
        val ads = adObjects.mapNotNull {
            when (it) {
                is AdObject.Modern -> {
                    // Mustache placeholders are resolved first, then brackets.
                    val adServerUrl = prepareUrl(it.adServerUrl)
                    if (adServerUrl.isNotEmpty()) {
                        Ad.Vast(adServerUrl)
                    } else {
                        trackCreativeError(
                            AdTrackingData(adType = adType, vastUrl = adServerUrl),
                            IllegalArgumentException("Vast url is null or empty")
                        )
                        null
                    }
                }
                is AdObject.YandexInstream -> {
                    Ad.Yandex(
                        yandexAdsNetworkPageId = it.yandexAdsNetworkPageId,
                        yandexAdsNetworkCategory = it.yandexAdsNetworkCategory,
                        mustaches = adMustacheResolver.prepareParamsList(it.yandexAdsNetworkParams)
                    )
                }
                is AdObject.Nsk -> {
                    // Maps the three player slot types one to one onto the NSK ad types.
                    val nskAdType = when (adType) {
                        AdType.PREROLL -> NskAdType.PREROLL
                        AdType.MIDROLL -> NskAdType.MIDROLL
                        AdType.PAUSEROLL -> NskAdType.PAUSEROLL
                    }

                    // The device types are compared by their type value. Anything other than TV is
                    // treated as Mobile.
                    val nskDeviceType = if (DeviceUtils.getType(context).type == DeviceType.TV.type) {
                        NskDeviceType.Tv
                    } else {
                        NskDeviceType.Mobile
                    }

                    val currentProgram = epgProvider?.getCurrentProgram()

                    val programIdContractor = currentProgram?.programIdContractor

                    val seasonIdContractor = currentProgram?.seasonIdContractor

                    // Category ids are joined with ":", so categories with ids a and b give "a:b".
                    // The result is null when there is no current program or no categories, and an
                    // empty list gives "".
                    val contractorCategoryId = currentProgram?.categories
                        ?.joinToString(separator = ":") {
                            it.contractorCategoryId()
                        }

                    // bundleId falls back to the application ID and videoContentId falls back to
                    // "". The user id is used for both did and valvoroUid.
                    val nskSettings = NskSettings(
                        bundleId = it.bundleId ?: MustacheUtils.getApplicationID(),
                        videoContentId = it.streamId ?: "",
                        adType = nskAdType,
                        deviceType = nskDeviceType,
                        did = MustacheUtils.getUserId(),
                        lmt = it.lmt.toString(),
                        upid = upid,
                        everest = EverestSettings(
                            valvoroUid = MustacheUtils.getUserId(),
                            valvoroSdkVersion = MustacheUtils.getSdkVersion(),
                            valvoroSlug = playerConfiguration.valvoroSlug,
                            channelSlug = playerConfiguration.channelSlug,
                            contractorProjectId = programIdContractor,
                            contractorSeasonId = seasonIdContractor,
                            contractorCategoryId = contractorCategoryId,
                            renExtOrInt = "186123"
                        )
                    )

                    // Both resolvers are applied to the finished settings, mustache first and then
                    // brackets, which is the same order prepareUrl uses for VAST URLs.
                    adMustacheResolver.prepareFields(nskSettings)
                    adBracketResolver.prepareFields(nskSettings)
                    Loggi.d("NskSettings: $nskSettings")

                    Ad.Nsk(nskSettings)
                }
            }
        }

        val position = when (adType) {
            AdType.PREROLL -> Ad.Position.Preroll
            AdType.MIDROLL -> Ad.Position.Midroll
            AdType.PAUSEROLL -> Ad.Position.Pauseroll
        }

        // Only midrolls follow the configured setting. Prerolls and pauserolls are always built as
        // skippable.
        val isMidrollSkippable = when (adType) {
            AdType.PREROLL -> true
            AdType.MIDROLL -> adPlayerSettings.isMidrollSkippable
            AdType.PAUSEROLL -> true
        }

        // Without the go-to warning every ad click is confirmed right away
        val adConfirmation: (((Boolean) -> Unit) -> Unit)? =
            if (!playerDataSource.isAdGoToWarningEnabled) {
                { confirm -> confirm(true) }
            } else null

        // Maps the configured quartile to the SDK preload policy, one to one.
        val preloadPolicy = when (adPlayerSettings.adQuartile) {
            AdQuartile.FIRST -> VtvAdSdk.PreloadPolicy.FirstQuartile
            AdQuartile.SECOND -> VtvAdSdk.PreloadPolicy.SecondQuartile
            AdQuartile.THIRD -> VtvAdSdk.PreloadPolicy.ThirdQuartile
        }

        // Created before the builder so the listeners can capture it. Its vtvAdSdk field is filled
        // only once build returns.
        val vtvAdSdkSync = VtvAdSdkSync()

        vtvAdSdkSync.vtvAdSdk = VtvAdSdk.Builder(
            position,
            ads,
            adContainerViewGroup
        ).apply {
            setIsTvPlayer(isTvPlayer)
            setIsAdSkippable(isMidrollSkippable)
            vastViewOverlayProducer?.let { setOverlayProducer(it) }
            setUrlClickHandler(adPlayerSettings.onURLClick)
            setMustaches(adMustacheResolver.getParamsFormAdEngine())
            setBrackets(adBracketResolver.getParamsFormAdEngine())
            adConfirmation?.let(this::setAdConfirmation)
            setUserAgent(mUserAgent)
            setIsSoftwareRender(isSoftwareAdRender)
            setIsUseMultiVast(adPlayerSettings.isUseMultiVast)
            setAdOverlayTrackingListener(
                makeAdOverlayTrackingListener(adType, vtvAdSdkSync)
            )
            setAdProcessingListener(
                makeAdProcessingListener(adType, completionCallbacksListener, vtvAdSdkSync)
            )
            setAdsBlockListener(makeAdsBlockListener(adType, vtvAdSdkSync))
            setPreloadPolicy(preloadPolicy)
            // The creative timeout and the wrapper nesting limit are applied only when configured;
            // otherwise the SDK keeps its own defaults.
            playerConfiguration.maxAdLengthMsec?.let(::setTimeoutPerCreative)
            playerConfiguration.vastWrapperLimit?.let(::setVastWrapperNestingLimit)
            // Slot length and timeout behaviour apply only to midrolls. Any behaviour value other
            // than NEXT_LOAD or END_SLOT leaves the SDK default unchanged.
            if (adType == AdType.MIDROLL) {
                slotLengthSec?.let(::setSlotLength)
                when (adPlayerSettings.midrollSlotDurationBehaviour) {
                    MidrollSlotDurationBehaviour.NEXT_LOAD ->
                        setAdTimeoutSlotBehaviour(VtvAdSdk.TimeoutSlotBehaviour.NextLoad)
                    MidrollSlotDurationBehaviour.END_SLOT ->
                        setAdTimeoutSlotBehaviour(VtvAdSdk.TimeoutSlotBehaviour.EndSlot)
                    else -> Unit
                }
            }
            setAllowedAdvertDomains(allowedAdvertDomains)
        }.also {
            // A preroll caps creative quality by screen size. Height is used in landscape; in
            // portrait the cap is width / 16 * 9 with integer division, so a 1080x2340 screen
            // gives 1080/16 = 67, times 9 = 603. Other slots cap by the main player's bitrate
            // divided by 1000.
            when (adType) {
                AdType.PREROLL -> {
                    val metricsScreen = DisplayMetrics()
                    val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    wm.defaultDisplay.getMetrics(metricsScreen)

                    val width = metricsScreen.widthPixels
                    val height = metricsScreen.heightPixels

                    val quality = if (height > width) (width / 16 * 9) else height

                    it.setMaxCreativeQuality(null, width, quality)
                }
                else -> it.setMaxCreativeQuality(mVideoPlayer.bitrate / 1000)
            }
            it.setMediaPlayHeadTs(mediaPlayHeadTs)
            // Passes a default ConnectionTimeouts, not the player's own connect and read timeouts.
            it.setConnectionTimeouts(ConnectionTimeouts())
            playerConfiguration.googleAdId?.let(it::setGoogleAdId)
        }.build()

        return vtvAdSdkSync
    }

    /**
     * Releases the previous viewer before building the next one, so the old SDK lets go of the
     * shared ad container first. The type stored with the viewer decides which finish method
     * stopAdIfNeed calls.
     */
    fun changeCurrentAd(
        adType: AdType,
        mappedAds: List<AdObject>,
        slotLengthSec: Long? = 0,
        upid: Int? = null
    ) {
        currentAd?.viewer?.release()
        currentAd = CurrentAd(
            viewer = makeVtvAdSdk(
                mappedAds,
                adType,
                MustacheUtils.randomU32Int,
                MustacheUtils.getPR(),
                slotLengthSec,
                upid
            ),
            type = adType
        )
    }

    /**
     * Stores wall-clock milliseconds under the key that hasPrerollTimeout reads.
     */
    fun updatePrerollLastShowedTime() {
        preferencesHelper.putLong(
            key = "last_preroll_showed_time",
            value = Calendar.getInstance().timeInMillis
        )
    }

    /**
     * True while fewer than timeIntervalSec seconds have passed since the stored preroll time; the
     * difference is truncated to whole seconds. With an interval of 600 and a preroll shown 300 s
     * ago, the result is true and tryShowPreRollSlot skips the preroll.
     */
    private fun hasPrerollTimeout(timeIntervalSec: Int): Boolean {
        val timeDiffSec =
            (Calendar.getInstance().timeInMillis - preferencesHelper.getLong("last_preroll_showed_time")) / 1000
        Loggi.d("Preroll time difference: $timeDiffSec")
        Loggi.d("Preroll interval sec: $timeIntervalSec")
        return timeIntervalSec > timeDiffSec
    }

    /**
     * The listener is told before any checks run. Every exit from the IO coroutine, including the
     * early returns, ends in the finally block, which finishes the slot on Main and so shows the
     * main video whether or not an ad played.
     */
    override fun tryShowPreRollSlot() {
        completionCallbacksListener.onTryToShowPreRoll()
        launch(Dispatchers.IO) {
            try {
                if (hasPrerollTimeout(prerollsIntervalSec)) return@launch

                if (isAdNotAllowed()) return@launch

                val prerollAdsUrl: List<AdObject> = getAdsForPosition("preroll")

                withContext(Dispatchers.Main) {
                    changeCurrentAd(AdType.PREROLL, prerollAdsUrl)
                }

                currentAd?.viewer?.let { it ->
                    var needToShowPreRoll = false

                    // With a preroll length limit configured, loading is also bounded by
                    // adPrerollsTimeoutSec. A timeout gives null and the preroll is skipped;
                    // without a limit, loading has no timeout here.
                    if (playerConfiguration.maxPrerollLengthSec != null) {
                        withTimeoutOrNull(playerConfiguration.adPrerollsTimeoutSec * 1000L) {
                            measureAdLoadingTime {
                                needToShowPreRoll = it.prepareAd()
                            }
                        } ?: run {
                            Loggi.d("Ad cancel with timeout")
                            needToShowPreRoll = false
                        }
                    } else {
                        measureAdLoadingTime {
                            needToShowPreRoll = it.prepareAd()
                        }
                    }

                    if (needToShowPreRoll) {
                        // The budget is maxPrerollLengthSec * 1000, or Int.MAX_VALUE when there is
                        // no limit, minus the startup time. A 20 s limit with 3500 ms of startup
                        // passes 16500 ms to playAd. If startup already used up the limit, the ad
                        // is prepared but never played.
                        val timeoutPrerollMsec =
                            (playerConfiguration.maxPrerollLengthSec?.times(1000)) ?: Int.MAX_VALUE

                        val timeLeftMsec = timeoutPrerollMsec - summaryPrerollTimeMsec
                        if (timeLeftMsec > 0) {
                            withContext(Dispatchers.Main) {
                                it.playAd(timeLeftMsec)
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                Loggi.i("AD_PREROLL_CANCELED")
            } catch (e: Exception) {
                trackCreativeError(mapAdTrackingData(currentAd, AdType.PREROLL), e)
            } finally {
                withContext(Dispatchers.Main) {
                    finishPreRollSlot()
                }
            }
        }
    }

    /**
     * Each guard logs its reason and returns. A midroll is considered only with a real timestamp,
     * injections enabled, the timestamp past the last played slot, ads allowed, and no Tvis ad,
     * advert or empty injection list in the way.
     */
    override fun checkTimestampAndStartMidRollIfNeed(
        broadcastTimestampMs: Long,
        isUsingAdInjections: Boolean
    ) {
        if (broadcastTimestampMs == 0L) {
            Loggi.i("AdInjection", "broadcastTimestampMs == 0L")
            return
        }

        if (isMidrollTimeout) {
            Loggi.i("AdInjection", "isMidrollTimeout()")
            return
        }

        if (!isUsingAdInjections) {
            Loggi.i("AdInjection", "!isUsingAdInjections")
            return
        }

        // lastAdSlotEndTimestamp advances only after a midroll plays, so timestamps up to that end
        // cannot start the same injection again.
        if (lastAdSlotEndTimestamp >= broadcastTimestampMs) {
            Loggi.i("AdInjection", "lastAdSlotEndTimestamp >= broadcastTimestampMs")
            return
        }

        if (!isAdsAllowedFromEpg()) {
            Loggi.i("AdInjection", "!isAdsAllowedFromEpg()")
            return
        }

        if (isTvisPlayingNow) {
            Loggi.i("AdInjection", "isTvisPlayingNow()")
            return
        }

        if (isAdvertPlayingNow) {
            Loggi.i("AdInjection", "isAdvertPlayingNow()")
            return
        }

        if (mAdInjections.isEmpty()) {
            Loggi.i("AdInjection", "mAdInjections.isEmpty()")
            return
        }

        Loggi.i("AdInjection", "Try take")
        Loggi.i("AdInjection", "preloadMidrollIntervalSec: $preloadMidrollIntervalSec")
        // Picks the earliest-starting injection that is due for preload inside the preload window.
        // The window is converted to milliseconds, so 10 s becomes 10000.
        val adInjection = mAdInjections.sortedBy { it.startTimestampMs }.firstOrNull {
            it.itsTimeToPreload(
                broadcastTimestampMs,
                preloadMidrollIntervalSec * 1000L
            )
        }

        if (adInjection != null) {
            windupPreloadMidRoll(adInjection, broadcastTimestampMs, adInjection.upid)
        }
    }

    /**
     * The loading, waiting and playing job is kept in midrollWindupCounterJob while it runs, and
     * the reference is cleared in the outer finally.
     */
    override fun windupPreloadMidRoll(
        adInjection: AdInjection,
        broadcastTimestampMs: Long,
        upid: Int?
    ) {
        midrollWindupCounterJob = launch(Dispatchers.IO) {
            try {
                // Only midroll ads matching the injection's upid are kept, and with none left the
                // coroutine ends before any viewer is built.
                val midRollUrls: List<AdObject> =
                    AdObject.filterByUpid(getAdsForPosition("midroll"), upid)

                if (midRollUrls.isEmpty()) {
                    return@launch
                }

                // The slot length is the part of the injection still ahead. With a 60000 ms
                // duration and the broadcast 5000 ms past the start, this gives 55000 ms, so the
                // SDK gets 55 s. If the start is still ahead, the second term exceeds the duration
                // and the full duration is used.
                val minAdDuration = Longs.min(
                    adInjection.durationMs,
                    adInjection.durationMs - (broadcastTimestampMs - adInjection.startTimestampMs)
                )

                withContext(Dispatchers.Main) {
                    changeCurrentAd(AdType.MIDROLL, midRollUrls, minAdDuration / 1000, upid)
                }

                val viewer = currentAd?.viewer ?: return@launch

                valvoroStatisticTracker?.setStartMidRollSlotTime(adInjection.startTimestampMs)

                // The wait until the slot start is reduced by the loading time. A start 8000 ms
                // ahead with 3000 ms of loading waits 5000 ms.
                var delayMs = adInjection.startTimestampMs - broadcastTimestampMs

                Loggi.d("AdInjection", "Delay: $delayMs")


                val loadingTime = measureAdLoadingTime {
                    viewer.prepareAd()
                }

                loadingTime?.let { delayMs -= it }

                var playRestDuringMsec: Long

                // When loading ran past the start, the overrun comes off the play time: a 30000 ms
                // slot with a delay of -2000 plays for 28000 ms.
                if (delayMs <= 0) {
                    playRestDuringMsec = adInjection.durationMs + delayMs
                } else {
                    Loggi.i("AdInjection", "Delay $delayMs")
                    delay(delayMs)
                    playRestDuringMsec = adInjection.durationMs
                }

                // While the player is hidden the slot keeps running, so its remaining time shrinks
                while (isPlayerHidden) {
                    playRestDuringMsec -= FOREGROUND_CHECK_TIMEOUT
                    delay(FOREGROUND_CHECK_TIMEOUT)
                }

                // Checked again after the waits, because the Tvis state or ad permission may have
                // changed meanwhile.
                if (isTvisPlayingNow || isAdNotAllowed()) {
                    return@launch
                }

                if (playRestDuringMsec > 0L) {
                    valvoroStatisticTracker?.setStartMidRollSlotTime(adInjection.startTimestampMs)

                    try {
                        withContext(Dispatchers.Main) {
                            viewer.playAd(playRestDuringMsec)
                        }

                        // Recorded only when playAd returns normally. A cancelled or failed
                        // playback leaves the previous end in place.
                        lastAdSlotEndTimestamp = adInjection.endTimestampMs
                    } catch (e: CancellationException) {
                        e.printStackTrace()
                        Loggi.i("AD_MIDROLL_CANCELED")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        trackCreativeError(mapAdTrackingData(currentAd, AdType.MIDROLL), e)
                    } finally {
                        // NonCancellable lets the slot cleanup still run on Main when the job was
                        // cancelled.
                        withContext(NonCancellable + Dispatchers.Main) {
                            finishMidRollSlot()
                        }
                    }
                } else {
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                trackCreativeError(mapAdTrackingData(currentAd, AdType.MIDROLL), e)
            } finally {
                midrollWindupCounterJob = null
            }
        }
    }

    /**
     * Releases the viewer, reports the midroll slot end, clears the slot start time and resumes
     * the stream with autoplay on.
     */
    fun finishMidRollSlot() {
        clearCurrentAd()
        valvoroStatisticTracker?.adSlotEnd(AdTrackingData(adType = AdType.MIDROLL))
        valvoroStatisticTracker?.clearMidRollSlotTime()
        startHeartbeats()
        changeStatePlayerForStartStream(true)
    }

    /**
     * Needs playerDataSource from start. It resumes the main video with the data source's autoplay
     * flag, marks the slot end for the base class, restarts heartbeats and then starts Tvis, which
     * was held back during the preroll.
     */
    fun finishPreRollSlot() {

        clearCurrentAd()
        valvoroStatisticTracker?.adSlotEnd(AdTrackingData(adType = AdType.PREROLL))
        showMainVideo(
            autoPlayback = playerDataSource.isAutoPlaybackMainVideo,
            needNewPlayerInstance = false
        )
        changeStatePlayerForStartStream(playerDataSource.isAutoPlaybackMainVideo)
        lastAdSlotFinished = playbackTimestamp

        startHeartbeats()
        startTvisServiceIfNeed()
    }

    /**
     * The ad lookup and viewer creation run on the caller's thread before the coroutine starts.
     * Tvis is cancelled just before playback so the overlay does not share the screen with the ad,
     * and the finally block finishes the slot on every path.
     */
    override fun tryShowPauseRollSlot() {
        val pauseRollAds = getAdsForPosition("pauseroll")
        changeCurrentAd(AdType.PAUSEROLL, pauseRollAds)

        launch(Dispatchers.Main) {
            try {
                val viewer = currentAd?.viewer ?: return@launch

                var needToShow = false

                measureAdLoadingTime {
                    needToShow = viewer.prepareAd()
                }

                if (needToShow && !isAdNotAllowed()) {
                    tvisSDK?.cancel()
                    viewer.playAd()
                } else {
                    finishPauseRollSlot()
                }
            } catch (e: CancellationException) {
                Loggi.i("AD_PAUSEROLL_CANCELED")
            } catch (e: Exception) {
                trackCreativeError(mapAdTrackingData(currentAd, AdType.PAUSEROLL), e)
            } finally {
                finishPauseRollSlot()
            }
        }
    }

    /**
     * Like finishMidRollSlot, with autoplay on, but it also restarts Tvis, which was cancelled
     * when the pauseroll started.
     */
    private fun finishPauseRollSlot() {
        clearCurrentAd()
        valvoroStatisticTracker?.adSlotEnd(AdTrackingData(adType = AdType.PAUSEROLL))
        startHeartbeats()
        changeStatePlayerForStartStream(true)
        startTvisServiceIfNeed()
    }

    /**
     * Under EPG priority it gathers the ads of every non-null current EPG entry of type
     * "ad_position" whose position matches, giving an empty list when there is no provider or no
     * match. Under MAIN priority it returns the data source list for the position, and an unknown
     * position gives an empty list.
     */
    private fun getAdsForPosition(position: String): List<AdObject> {
        when (playerConfiguration.adsPriority) {
            AdsPriority.EPG -> {
                val ads = mutableListOf<AdObject>()

                epgProvider?.getCurrentAd()
                    ?.filterNotNull()
                    ?.filter { it.type == "ad_position" }
                    ?.forEach {
                        // Every entry is converted, including entries for other positions; null
                        // ads and ads that toAdObject cannot convert are dropped.
                        val currentAds = it.ads.mapNotNull { it?.toAdObject() }
                        if (it.position == position) {
                            ads.addAll(currentAds)
                        }
                    }
                return ads
            }
            AdsPriority.MAIN -> {
                return when (position) {
                    "preroll" -> playerDataSource.preRollUrls
                    "midroll" -> playerDataSource.midRollUrls
                    "pauseroll" -> playerDataSource.pauseRollUrls
                    else -> return emptyList()
                }
            }
        }
    }

    /**
     * Sends no slot-end statistic, because the slot type is unknown.
     */
    private fun finishUndefinedSlot() {
        clearCurrentAd()
        startHeartbeats()
        changeStatePlayerForStartStream(true)
    }

    override fun clearCurrentAd() {
        currentAd?.viewer?.release()
        currentAd = null
    }

    /**
     * On a released player the ad is only dropped. Otherwise the ad container is shown, the stream
     * is disabled, main content tracking ends, and the player enters the ADVERT state: PREPARING
     * for a preroll, PAUSED for the other slots.
     */
    fun changeStatePlayerForStartAd(adType: AdType) {
        val isPreRoll = adType == AdType.PREROLL

        if (isPlayerReleased) {
            clearCurrentAd()
            return
        }

        adContainerViewGroup.visibility = View.VISIBLE
        disableStreamPlayer(needToShowProgressBar)
        trackMainContentEnd()
        mVideoPlayer.setState(
            if (isPreRoll) VideoPlayer.State.PREPARING else VideoPlayer.State.PAUSED,
            VideoPlayer.ContentType.ADVERT
        )
    }

    /**
     * Does the reverse of changeStatePlayerForStartAd. INVISIBLE hides the ad container but keeps
     * its layout space. Only autoplay starts heartbeats and first-play tracking; the stream player
     * is enabled in both cases.
     */
    private fun changeStatePlayerForStartStream(isAutoPlaybackMainVideo: Boolean) {
        if (isPlayerReleased) {
            return
        }

        adContainerViewGroup.visibility = View.INVISIBLE

        if (isAutoPlaybackMainVideo) {
            mVideoPlayer.setState(VideoPlayer.State.PREPARING, VideoPlayer.ContentType.MAIN)
            startHeartbeats()
            trackFirstPlayOrAdIfNeed()
        } else {
            mVideoPlayer.setState(VideoPlayer.State.PAUSED, VideoPlayer.ContentType.MAIN)
        }

        enableStreamPlayer()
    }

    /**
     * Bound to the slot type and to this player, so slot events can reach the player's state
     * methods.
     */
    private fun makeAdProcessingListener(
        adType: AdType,
        completionCallbacks: CompletionCallbacks,
        vtvAdSdkSync: VtvAdSdkSync,
    ): AdProcessingListener = ModernValvoroAdProcessingListener(
        adType,
        this,
        completionCallbacks
    )

    private fun makeAdOverlayTrackingListener(
        adType: AdType,
        vtvAdSdkSync: VtvAdSdkSync,
    ): AdOverlayTrackingListener = ModernValvoroAdOverlayTrackingListener(
        adType,
        this,
    )

    /**
     * Passes SDK block events to the slot's sync object: onAdPrepared passes whether creatives
     * were found, and the end of the block marks it played. Ad requests are handled in a coroutine
     * on this player's scope, and request errors are tracked as non-pod creative errors.
     */
    private fun makeAdsBlockListener(
        adType: AdType,
        vtvAdSdkSync: VtvAdSdkSync,
    ): AdsBlockListener = object : AdsBlockListener {
        override fun onAdRequest(adData: AdData) {
            launch { adRequest(adData, adType) }
        }

        override fun onAdPrepared(hasCreatives: Boolean) =
            vtvAdSdkSync.onPrepared(hasCreatives)

        // Окончание рекламной паузы.
        override fun onAdsBlockCompleted() = vtvAdSdkSync.onPlayed()

        override fun onAdRequestError(vastUrl: String, error: Throwable) {
            trackCreativeError(AdTrackingData(adType, vastUrl, isAdPod = false), error)
        }

        override fun onAdsBlockStarted() {}
    }

    /**
     * Wraps the caller's listener so the Tvis non-linear block is resized before the caller is
     * notified.
     */
    override fun onVideoResolutionChangedListener(listener: VideoPlayer.OnVideoResolutionChangedListener) =
        mVideoPlayer.onVideoResolutionChangedListener(object :
            VideoPlayer.OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(newWidth: Int, newHeight: Int) {
                updateNonLinearRatioBlock()
                listener.onVideoResolutionChanged(newWidth, newHeight)
            }
        })

    override fun setVolume(volume: Float) =
        mVideoPlayer.setVolume(volume)


    override fun getVolume(): Float = mVideoPlayer.getVolume()

    override fun getPlayerContentType(): VideoPlayer.ContentType =
        mVideoPlayer.contentType

    override fun setAdEventsListener(adEventsListener: AdEventsListener) {
        this.adEventsListener = adEventsListener
    }


    fun updateNonLinearRatioBlock() {
        // Forwards the main player's current resolution to the Tvis container.
        val (w, h) = mVideoPlayer.getResolution()
        tvisContainer.setVideoResolution(w, h, 3)
    }

    /**
     * A Tvis URL from the EPG takes precedence over the data source URL.
     */
    private fun getTvisUrl(): String {
        return epgProvider?.getCurrentTvisUrl() ?: playerDataSource.tvisServerUrl
    }

    /**
     * Any running SDK is cancelled first, so a call made while Tvis is disabled, not allowed, has
     * a blank URL, or coincides with an advert still stops the overlay. A new SDK starts from the
     * current wall-clock time.
     */
    override fun startTvisServiceIfNeed() {
        launch {
            tvisSDK?.cancel()
            tvisSDK = null

            if (!playerDataSource.useTvisModule) return@launch

            if (!isTvisAllowed) return@launch

            val url = getTvisUrl()

            if (url.isBlank()) return@launch

            if (isAdvertPlayingNow) return@launch

            tvisSDK = TvisSDK.Builder()
                .setContainer(tvisContainer)
                .setUrl(url)
                .setEventsListener(tvisEventsListener)
                .setOnUrlClickListener(adPlayerSettings.onURLClick)
                .setDisplayAtMaxGapSec(playerDataSource.tvisDisplayAtMaxGapSec)
                .setUserAgent(mUserAgent)
                .build()
            tvisSDK?.start(System.currentTimeMillis())
        }
    }

    /**
     * Mustache placeholders are resolved first, then brackets.
     */
    private fun prepareUrl(vastUrl: String): String {
        val adAfterMustacheResolve = adMustacheResolver.prepareUrl(vastUrl)
        return adBracketResolver.prepareUrl(adAfterMustacheResolve)
    }

    /**
     * The arguments are positional, so their order must match the AdTrackingData constructor.
     */
    fun mapAdDataToAdTrackingData(ad: AdData, adType: AdType): AdTrackingData {
        return AdTrackingData(
            adType,
            ad.vastUrl,
            ad.contentUrl,
            ad.contentType,
            ad.bannerId,
            ad.adTrackingUrl,
            ad.adTrackingFailedHttpStatus,
            1,
            ad.erid,
            ad.isAdPod,
            ad.requestAdCount,
            ad.playAdCount
        )
    }

    /**
     * Reads the live SDK getters of the given slot. A null slot or a viewer without an SDK leaves
     * every field except adType null.
     */
    suspend fun mapAdTrackingData(
        ad: ModernValvoroTVPlayer.CurrentAd?,
        adType: AdType,
    ): AdTrackingData {
        return AdTrackingData(
            adType = adType,
            vastUrl = ad?.viewer?.vtvAdSdk?.getVastURL(),
            contentUrl = ad?.viewer?.vtvAdSdk?.getCreativeURL(),
            contentType = ad?.viewer?.vtvAdSdk?.getCreativeMimetype(),
            bannerId = ad?.viewer?.vtvAdSdk?.getBannerId(),
            erid = ad?.viewer?.vtvAdSdk?.getErid(),
            playAdCount = ad?.viewer?.vtvAdSdk?.adCount,
            requestAdCount = ad?.viewer?.vtvAdSdk?.adRequestCount,
            isAdPod = ad?.viewer?.vtvAdSdk?.getIsAdPod()
        )
    }

    /**
     * Ads are blocked when any one of these holds: the EPG forbids them, picture-in-picture, a
     * restriction or geo-block screen, a hidden player, linear ads being disallowed, or a Tvis ad
     * playing.
     */
    private fun isAdNotAllowed() = !isAdsAllowedFromEpg()
            || isInPictureInPicture
            || mVideoPlayer.contentType == VideoPlayer.ContentType.RESTRICTION
            || mVideoPlayer.contentType == VideoPlayer.ContentType.GEO_BLOCKED
            || isPlayerHidden
            || !isLinearAdvertisementAllowed
            || isTvisPlayingNow

    companion object {
        /**
         * Polling step in milliseconds for the hidden-player wait in windupPreloadMidRoll.
         */
        private const val FOREGROUND_CHECK_TIMEOUT: Long = 500
    }

    /**
     * Pairs the slot's SDK wrapper with its type, which stopAdIfNeed uses to pick the finish
     * method.
     */
    data class CurrentAd(
        val viewer: VtvAdSdkSync,
        val type: AdType
    )

}
