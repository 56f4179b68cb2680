/*
 * Defines an abstract base for a live TV player that wraps one VideoPlayer and a
 * VideoPanelPresenter. The base wires player callbacks into a statistic tracker, heartbeat
 * tracker, panel UI and external listeners. Playback data flows from player metadata into stream
 * timestamps. Those timestamps drive midroll checks, restriction timing and TvisSDK, while a
 * coroutine loop polls the ad injection schedule. Restriction and geo-block handling swap the main
 * stream for a replacement stream, or hide the surface and show a default message. The class is a
 * CoroutineScope on the main dispatcher, and stop() tears down trackers, the player and all child
 * coroutines.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.google.android.exoplayer2.ui.StyledPlayerView

import java.util.Date
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.api.entries.AdInjectSchedule
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.player.model.VolumeState
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.HeartbeatTracker
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener
import ru.valvoro.tvis.TvisSDK

/**
 * Abstract player base that also acts as its own coroutine scope, so every launch here is
 * cancelled by stop() through cancelChildren.
 */
internal abstract class ValvoroTVPlayer protected constructor(
    context: Context,
    protected val mVideoPanel: VideoPanel,
    protected val mUserAgent: String,
    private val mIsTunnelingEnabled: Boolean,
    protected val videoContainer: StyledPlayerView,
    internal val completionCallbacksListener: CompletionCallbacks,
    private var bufferingPlayerListener: BufferingPlayerListener,
    protected var isFirstStart: Boolean,
    protected var isInPictureInPicture: Boolean,
    protected val playerConnectionTimeoutMs: Int,
    protected val playerReadTimeOutMs: Int,
    protected val preloadMidrollIntervalSec: Int
) : ValvoroTvPlayerApi,
    RestrictionsListener,
    ValvoroTvPlayerLifecycleBehaviour,
    AdPlayer, CoroutineScope {
    /**
     * Lateinit: subclasses must assign it before the metadata listener from setupMetadataListener
     * fires, or reading it throws UninitializedPropertyAccessException.
     */
    protected lateinit var adBracketResolver: AdBracketsResolver
    protected lateinit var adMustacheResolver: AdMustacheResolver
    /**
     * Read by almost every playback, ad and restriction method, so it has to be assigned before
     * showMainVideo, setupAdScheduleUpdate or any metadata arrives.
     */
    internal lateinit var playerDataSource: PlayerDataSource
    /**
     * Nullable and always used through safe calls, so once stop() sets it to null every tracking
     * call becomes a no-op.
     */
    internal var valvoroStatisticTracker: ValvoroStatisticTracker? = null
    protected var epgProvider: EpgProvider? = null
    /**
     * Created only by setupRestrictionObserve when the restriction API config is valid; stays null
     * otherwise, which turns all start/stop observe calls into no-ops.
     */
    private var restrictionsResolver: RestrictionsResolver? = null
    /**
     * True when the restriction replacement URL is empty or the replacement stream failed. It is
     * passed to the blackout callbacks and decides whether startMainVideo must make the hidden
     * surface visible again.
     */
    private var isNeedDefaultBlackout = false
    /**
     * Holds a wall-clock start instant in ms, not a duration; getSummaryWatchTime subtracts it
     * from the current time.
     */
    private var summaryWatchTime: Long = 0
    /**
     * Counts updateTime callbacks from the main panel presenter and is returned as-is by
     * getTimeFromStartWatching.
     */
    private var timeUnpausedWatching = 0
    /**
     * Last exception reported by the main stream; it is attached to every later mainContentError
     * report.
     */
    private var lastStreamException: Exception? = null
    /**
     * Wall-clock ms minus the corrected stream timestamp of the latest MAIN frame;
     * playbackTimestamp subtracts it from the current time to estimate the broadcast time now on
     * screen.
     */
    private var playbackDelta: Long = 0
    /**
     * Wall-clock time of the last pause click, with 0 meaning no pending pause; it is reset to 0
     * once a pause roll is attempted.
     */
    private var lastPauseTimestamp: Long = 0
    private var lastFailureTimestamp: Long = 0
    /**
     * A SupervisorJob, so one failing child coroutine, such as the ad schedule loop, does not
     * cancel its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()
    internal var tvisSDK: TvisSDK? = null
    /**
     * Its non-null presence alone defines isAdvertPlayingNow, which pauses schedule fetching in
     * setupAdScheduleUpdate.
     */
    protected var midrollWindupCounterJob: Job? = null
    /**
     * Main dispatcher plus the shared job, so a launch without an explicit dispatcher runs on the
     * UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Set once the main panel presenter reports onStop, meaning the main video reached its end.
     */
    protected var mMainVideoPlaybackCompleted = false
    internal var mHeartbeatTracker: HeartbeatTracker? = null

    /**
     * Volatile so that a write from setHiddenState is seen by the panel callbacks that read it in
     * onStart.
     */
    @Volatile
    protected var isPlayerHidden = false

    /**
     * Set at the end of stop(); nothing in this class resets it.
     */
    protected var isPlayerReleased = false
    /**
     * Defaults to an Empty listener so setQuality can notify without a null check.
     */
    private var onQualityChangeListener: VideoPlayer.OnQualityChangeListener = VideoPlayer.OnQualityChangeListener.Empty
    /**
     * No-op default; the state listeners call it on every state change, so it must never be null.
     */
    private var onChromeCastStateChangedListener: OnChromeCastStateChangedListener =
        object : OnChromeCastStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State) {
            }
        }
    /**
     * The setter stops a running ad only on a true to false transition. The comparison with field
     * happens before the assignment, so repeated false values from schedule polling do not stop
     * the ad again. The stop is posted to Main because the polling loop runs on the IO dispatcher.
     */
    protected var isLinearAdvertisementAllowed = true
        set(linearAdvertisementAllowed) {
            if (!linearAdvertisementAllowed && linearAdvertisementAllowed != field) {
                this.launch(Dispatchers.Main) { stopAdIfNeed() }
            }
            field = linearAdvertisementAllowed
        }
    /**
     * The setter starts or stops the Tvis service only when the value changes. The call runs on
     * the caller's thread, which is the IO dispatcher when the value comes from
     * setupAdScheduleUpdate.
     */
    protected var isTvisAllowed = true
        set(tvisAllowed) {
            if (tvisAllowed != field) {
                if (tvisAllowed) {
                    startTvisServiceIfNeed()
                } else {
                    stopTvisService()
                }
            }
            field = tvisAllowed
        }
    /**
     * Replaced with Empty in stop() so no state change reaches the host after release.
     */
    private var externalPlayerStateListener: VideoPlayer.OnStateChangedListener =
        VideoPlayer.OnStateChangedListener.Empty
    /**
     * User-chosen quality that is reapplied after every capping change and on each PREPARED state.
     */
    internal var selectedQuality: Quality = Quality.Auto

    /**
     * Assigned only in the init block at the end of the class body, after all other property
     * initializers have run.
     */
    internal var mVideoPlayer: VideoPlayer
    private val mVideoPanelPresenter: VideoPanelPresenter
    /**
     * Replaced wholesale on each schedule poll, never merged with the previous list.
     */
    protected var mAdInjections: List<AdInjection> = ArrayList()
    protected var needToShowProgressBar = true
    /**
     * -1 marks that no ad slot end has been recorded yet.
     */
    protected var lastAdSlotEndTimestamp: Long = -1
    /**
     * Compared against playbackTimestamp in isMidrollTimeout; 0 means no slot has finished.
     */
    protected var lastAdSlotFinished: Long = 0
    /**
     * Raw, uncorrected timestamp of the last metadata frame, set after the midroll check runs; -1
     * until the first frame arrives.
     */
    protected var mediaPlayHeadTs: Long = -1

    /**
     * Maps each player state and content type pair onto one timer state of the tracker.
     * Preparation is checked first, then ADVERT before PAUSED, so a paused ad still counts as ad
     * time. For example, PAUSED plus ADVERT gives onAdStarted, STARTED plus RESTRICTION gives
     * onBlackoutStarted, PAUSED plus RESTRICTION gives onPaused, and STOPPED plus MAIN falls to
     * onClear.
     */
    private fun updateTrackerState(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {
        // Without a tracker there is nothing to update, so the method returns immediately.
        val trackerTimerStateChanger: TimeCountsResolver =
            valvoroStatisticTracker?.trackerTimerStateChanger ?: return
        val isPreparing = state == VideoPlayer.State.PREPARED || state == VideoPlayer.State.PREPARING
        // Preparation before the first play or ad is timed apart; isFirstStart is only cleared by
        // trackFirstPlayOrAdIfNeed.
        if (isFirstStart && isPreparing) {
            trackerTimerStateChanger.onPlayerInitBeforeStreamStart()
            return
        }
        if (isPreparing) {
            trackerTimerStateChanger.onInitialBuffering()
            return
        }
        when {
            contentType == VideoPlayer.ContentType.ADVERT -> trackerTimerStateChanger.onAdStarted()
            state == VideoPlayer.State.PAUSED -> trackerTimerStateChanger.onPaused()
            contentType == VideoPlayer.ContentType.RESTRICTION -> trackerTimerStateChanger.onBlackoutStarted()
            // A geo-block replacement stream is timed as main content, not as a blackout.
            contentType == VideoPlayer.ContentType.GEO_BLOCKED -> trackerTimerStateChanger.onMainContentStarted()
            state == VideoPlayer.State.STARTED -> trackerTimerStateChanger.onMainContentStarted()
            else -> trackerTimerStateChanger.onClear()
        }
    }

    /**
     * Polls the ad schedule on the IO dispatcher until the scope's children are cancelled. While
     * an ad is playing it only waits AD_INJECTION_PAUSE_GAP_WHEN_AD_PLAY ms and fetches nothing.
     * Otherwise it fetches, applies the schedule and waits adScheduleUpdatePeriod ms, since delay
     * takes milliseconds.
     */
    protected fun setupAdScheduleUpdate(adScheduleUpdatePeriod: Long) {
        this.launch(Dispatchers.IO) {
            while (this.isActive) {
                if (!isAdvertPlayingNow) {
                    val advertInjectionsRepository = playerDataSource.advertInjectionsRepository
                    // A missing repository or a null schedule falls back to an empty schedule, so
                    // the allow flags below are still assigned.
                    val adInjectSchedule: AdInjectSchedule = advertInjectionsRepository?.schedule()
                        ?: AdInjectSchedule.emptyAdInjectSchedule()
                    mAdInjections = (adInjectSchedule.adInjections ?: ArrayList())
                    // Assigning these runs the custom setters above, which can stop an ad or start
                    // and stop the Tvis service.
                    isLinearAdvertisementAllowed = adInjectSchedule.linearAdvertisementAllowed
                    isTvisAllowed = adInjectSchedule.tvisAllowed
                    delay(adScheduleUpdatePeriod)
                } else {
                    delay(AD_INJECTION_PAUSE_GAP_WHEN_AD_PLAY)
                }
            }
        }
    }

    /**
     * Reads the current EPG program, falling back to Program.emptyProgram() when there is no
     * provider or no program, and logs it. The result is whatever that program's isAdvertsAllowed
     * holds.
     */
    protected fun isAdsAllowedFromEpg(): Boolean {
        val currentProgram = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()
        Loggi.w("CURRENT_PROGRAM", currentProgram.toString())
        if (!currentProgram.isAdvertsAllowed) {
            Loggi.w("EPG_ADVERTISMENT is disabled, skip ads")
        }
        return currentProgram.isAdvertsAllowed
    }

    /**
     * Starts restriction observation only when the data source reports a valid restriction API
     * config. This player is passed as the resolver's first argument, along with the refresh
     * period, repository and geo info.
     */
    protected fun setupRestrictionObserve(playerDataSource: PlayerDataSource) {
        if (playerDataSource.isValidRestrictionApiConfigData()) {
            Loggi.w("RESTRICTIONS_IS_CONFIGURED ", "Try to start to observe restrictions")
            restrictionsResolver = RestrictionsResolver(
                this, playerDataSource.restrictionsApiInfo.restrictionsRefreshPeriod,
                playerDataSource.restrictionsRepository, playerDataSource.geoInfo
            )
            restrictionsResolver!!.startObserveRestrictions()
        } else {
            Loggi.w("RESTRICTIONS_IS_NOT_CONFIGURED ", "Restrictions api config is not valid")
        }
    }

    /**
     * True while the estimated broadcast time is still within adMidrollTimeout of the last
     * finished ad slot. For example, with lastAdSlotFinished 1,000,000, a timeout of 300,000 and
     * playbackTimestamp 1,200,000, it returns true.
     */
    protected val isMidrollTimeout: Boolean
        get() = playbackTimestamp <= lastAdSlotFinished + playerDataSource.adMidrollTimeout

    /**
     * A country passes only if the allow list is empty or contains it, and the deny list does not
     * contain it, so deny wins over allow. For example, allowed [RU] with country US is blocked;
     * empty lists block nothing; allowed [RU] and denied [RU] blocks RU.
     */
    protected fun isGeoBlocked(playerDataSource: PlayerDataSource): Boolean {
        val country = playerDataSource.geoInfo.country
        val allowedCountries = playerDataSource.geoBlockApiInfo.allowedCountries
        val deniedCountries = playerDataSource.geoBlockApiInfo.forbiddenCountries
        return !((allowedCountries.isEmpty() || allowedCountries.contains(country))
                && !deniedCountries.contains(country))
    }

    /**
     * Replaces the player's metadata listener with one that spreads each frame timestamp to the
     * tracker, the ad resolver, TvisSDK, the restriction resolver and the midroll check.
     */
    protected fun setupMetadataListener(isAdInjections: Boolean) {
        mVideoPlayer.setOnMetadataChangeListener(object : VideoPlayer.OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) {
                // A negative timestamp means the frame carries none, so only the bracket resolver
                // is reset to -1 and all other consumers keep their last value.
                if (timestamp < 0) {
                    adBracketResolver.frameTimestamp = -1
                    return
                }
                val orbitalTimestamp = orbitCorrection(timestamp)
                valvoroStatisticTracker?.setActualTimestamp(orbitalTimestamp)
                // Integer division drops the remainder, so 2,499,999 becomes 2499.
                valvoroStatisticTracker?.setBitrate(mVideoPlayer.bitrate / 1000)
                val drmScheme = playerDataSource.drmInfo?.drmScheme
                if (drmScheme != null) {
                    putDrmSystemIntoTracker(drmScheme)
                }
                // Only MAIN frames update playbackDelta, so ad or replacement streams never shift
                // playbackTimestamp.
                if (getContentType() == VideoPlayer.ContentType.MAIN) {
                    val timestampNow = System.currentTimeMillis()
                    playbackDelta = timestampNow - orbitalTimestamp
                }
                // The bracket resolver gets the raw timestamp, while every other consumer here
                // gets the orbit-corrected one.
                adBracketResolver.frameTimestamp = timestamp
                if (tvisSDK != null) {
                    tvisSDK!!.setStreamTimestamp(orbitalTimestamp)
                }
                restrictionsResolver?.setStreamTimeStamp(orbitalTimestamp)
                // Runs before mediaPlayHeadTs is updated, so the midroll check still sees the
                // previous frame's raw timestamp there.
                checkTimestampAndStartMidRollIfNeed(orbitalTimestamp, isAdInjections)
                mediaPlayHeadTs = timestamp
            }
        })
    }

    /**
     * Shifts a stream timestamp by the source's timestampDelta, for example 1,000 + 3,600,000 =
     * 3,601,000.
     */
    private fun orbitCorrection(timeStamp: Long): Long {
        return timeStamp + playerDataSource.sourceInfo.timestampDelta
    }

    /**
     * Called for every non-negative metadata timestamp with the corrected value.
     */
    abstract override fun checkTimestampAndStartMidRollIfNeed(broadcastTimestampMs: Long, isUsingAdInjections: Boolean)
    /**
     * When no tracker is attached, the payload is not run at all and the result is null.
     */
    internal suspend fun measureAdLoadingTime(payload: suspend () -> Unit): Long? {
        return valvoroStatisticTracker?.measureAdLoadingTime(payload)
    }

    internal fun trackCreativeError(adTrackingData: AdTrackingData, error: Throwable) {
        valvoroStatisticTracker?.creativeError(adTrackingData, error)
    }

    /**
     * Attaches the last stream exception seen by the main panel callbacks to the report.
     */
    fun trackMainContentError(message: String?, individualErrorCode: String?, errorId: ErrorId?) {
        valvoroStatisticTracker?.mainContentError(message, lastStreamException, individualErrorCode, errorId)
    }

    /**
     * Reports the end of main content only while isMainContentPlaying holds, so pauses in other
     * states do not send it twice.
     */
    protected fun trackMainContentEnd() {
        if (isMainContentPlaying()) {
            valvoroStatisticTracker?.mainContentEnd()
        }
    }

    protected fun stopHeartbeatOnMainContentPlaying() {
        if (isMainContentPlaying()) {
            mHeartbeatTracker?.stopHeartbeat()
        }
    }

    /**
     * True for STARTED in any content type, ADVERT included, or for RESTRICTION and GEO_BLOCKED in
     * any state; PAUSED plus MAIN gives false.
     */
    private fun isMainContentPlaying(): Boolean =
        getState() == VideoPlayer.State.STARTED
                || getContentType() == VideoPlayer.ContentType.RESTRICTION
                || getContentType() == VideoPlayer.ContentType.GEO_BLOCKED

    /**
     * One-shot: the first call clears isFirstStart, notifies the host and tracks the event; every
     * later call does nothing.
     */
    internal fun trackFirstPlayOrAdIfNeed() {
        if (isFirstStart) {
            isFirstStart = false
            completionCallbacksListener.onFirstPlayOrAdTracked()
            valvoroStatisticTracker?.firstPlayOrAd()
        }
    }

    private fun putDrmSystemIntoTracker(system: String) {
        valvoroStatisticTracker?.setDrmSystem(system)
        valvoroStatisticTracker?.hasDrm(true)
    }

    private fun stopHeartbeats() {
        mHeartbeatTracker?.stopHeartbeatTns()
        mHeartbeatTracker?.stopHeartbeat()
    }

    protected fun startHeartbeats() {
        mHeartbeatTracker?.startHeartbeatTns()
        mHeartbeatTracker?.startHeartbeat()
    }

    abstract fun clearCurrentAd()
    /**
     * Ads and paused content are moved back to STARTED with a play notification. Any other state
     * only restarts the plain heartbeat. The Tns heartbeat is restarted in both cases.
     */
    override fun resume() {
        if (getContentType() == VideoPlayer.ContentType.ADVERT || getState() == VideoPlayer.State.PAUSED) {
            mVideoPlayer.setState(VideoPlayer.State.STARTED, getContentType())
            completionCallbacksListener.onPlayClick()
        } else {
            mHeartbeatTracker?.startHeartbeat()
        }
        mHeartbeatTracker?.startHeartbeatTns()
    }

    /**
     * Only STARTED, PREPARING and PREPARED can be paused; in any other state the call is ignored
     * and no pause callback fires.
     */
    override fun pause() {
        if (mVideoPlayer.getCurrentState() == VideoPlayer.State.STARTED
            || mVideoPlayer.getCurrentState() == VideoPlayer.State.PREPARING
            || mVideoPlayer.getCurrentState() == VideoPlayer.State.PREPARED
        ) {
            mVideoPlayer.setState(VideoPlayer.State.PAUSED, getContentType())
            completionCallbacksListener.onPauseClick()
        }
    }

    /**
     * Full teardown. The timer state is cleared before the tracker is released, and heartbeats are
     * stopped before the tracker reference is dropped. The player is set to STOPPED while the
     * external listener is still attached, so the host sees STOPPED before that listener is
     * replaced by Empty.
     */
    override fun stop() {
        valvoroStatisticTracker?.trackerTimerStateChanger?.onClear()
        restrictionsResolver?.stopObserveRestrictions()
        restrictionsResolver = null
        mHeartbeatTracker?.stopHeartbeatTns()
        mHeartbeatTracker?.stopHeartbeat()
        mHeartbeatTracker = null
        valvoroStatisticTracker?.releaseTracker()
        valvoroStatisticTracker = null
        mVideoPlayer.setState(VideoPlayer.State.STOPPED, getContentType())
        mVideoPlayer.setDisplay(null)
        mVideoPlayer.release()
        mVideoPanelPresenter.stop()
        clearCurrentAd()
        isPlayerReleased = true
        bufferingPlayerListener = BufferingPlayerListener.Empty
        externalPlayerStateListener = VideoPlayer.OnStateChangedListener.Empty
        if (tvisSDK != null) tvisSDK!!.cancel()
        // cancelChildren stops the ad schedule loop and other launched work but keeps the job
        // itself, so the scope can still launch afterwards.
        coroutineContext.cancelChildren()
        stopAdIfNeed()
    }

    override fun setDisplay(surface: StyledPlayerView) {
        mVideoPlayer.setDisplay(surface)
    }

    override fun setVolumeEnabled(isVolumeEnabled: Boolean) {
        if (isVolumeEnabled) {
            mVideoPlayer.restoreVolume()
        } else {
            mVideoPlayer.muteVolume()
        }
    }

    override fun seekTo(positionMs: Long) {
        mVideoPlayer.seekTo(positionMs)
    }

    override fun getCurrentPlaybackPosition(): Long {
        return mVideoPlayer.getCurrentPosition()
    }

    override fun getCurrentWindowIndex(): Int {
        return mVideoPlayer.getCurrentWindowIndex()
    }

    override fun getState(): VideoPlayer.State {
        return mVideoPlayer.getCurrentState()
    }

    override fun getContentType(): VideoPlayer.ContentType {
        return mVideoPlayer.contentType
    }

    override fun getCurrentTime(): Date? {
        return TimeUtils.getUTCdatetimeAsDate()
    }

    override fun getDuration(): Long {
        return mVideoPlayer.duration
    }

    /**
     * Only an exact volume of 0f counts as muted; any other value reports ENABLED.
     */
    override fun getVolumeState(): VolumeState {
        return if (mVideoPlayer.getVolume() == 0f)
            VolumeState.MUTED else VolumeState.ENABLED
    }

    override fun getFullScreenState(): Boolean {
        return true
    }

    override fun getSeekState(): Boolean {
        return false
    }

    /**
     * Null maps to Auto. The listener hears the new quality before the player applies it, and the
     * result is whether selectQuality succeeded.
     */
    override fun setQuality(quality: Quality?): Boolean {
        selectedQuality = quality ?: Quality.Auto
        onQualityChangeListener.onQualityChange(selectedQuality)
        return updatePlayerQuality()
    }

    override fun enableSubtitles(subtitles: Subtitle?): Boolean {
        return mVideoPlayer.enableSubtitles(subtitles)
    }

    override fun disableSubtitles(): Boolean {
        return mVideoPlayer.disableSubtitles()
    }

    override fun getQuality(): Quality {
        return selectedQuality
    }

    /**
     * Replaces the default state listener installed in init with one that does the same forwarding
     * and also reapplies the selected quality each time a stream reaches PREPARED.
     */
    override fun setOnStateChangedListener(onStateChangedListener: VideoPlayer.OnStateChangedListener) {
        externalPlayerStateListener = onStateChangedListener
        mVideoPlayer.setOnStateChangedListener(object : VideoPlayer.OnStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {
                if (state == VideoPlayer.State.PREPARED) updatePlayerQuality()
                onChromeCastStateChangedListener.onStateChanged(state)
                externalPlayerStateListener.onStateChanged(state, contentType)
                updateTrackerState(state, contentType)
            }
        })
    }

    override fun setOnVolumeChangedListener(onVolumeChangeListener: VideoPlayer.OnVolumeChangedListener) {
        mVideoPlayer.setOnVolumeChangedListener(onVolumeChangeListener)
    }

    override fun setToolbarListener(toolbarListener: ValvoroPlayerToolbarListener) {
        mVideoPanel.setToolbarListener(toolbarListener)
    }

    override fun setOnBufferingChangedListener(onBufferingChangeListener: VideoPlayer.OnBufferingChangedListener) {
        mVideoPlayer.setOnBufferingChangedListener(onBufferingChangeListener)
    }

    override fun setCallbacksListener(callbackListener: PlayerCallbacks) {
        mVideoPlayer.setCallbacksListener(callbackListener)
    }

    override fun setOnMetadataChangeListener(onMetadataChangeListener: VideoPlayer.OnMetadataChangeListener) {
        mVideoPlayer.setOnMetadataChangeListener(onMetadataChangeListener)
    }

    override fun setOnDurationChangeListener(onDurationChangeListener: VideoPlayer.OnDurationChangeListener) {
        mVideoPlayer.setOnDurationChangeListener(onDurationChangeListener)
    }

    override fun setOnErrorListener(onErrorListener: VideoPlayer.OnErrorListener) {
        mVideoPlayer.setOnErrorListener(onErrorListener)
    }

    /**
     * Null is replaced by Empty so later notifications need no null check.
     */
    override fun setOnQualityChangeListener(onQualityChangeListener: VideoPlayer.OnQualityChangeListener?) {
        this.onQualityChangeListener = onQualityChangeListener ?: VideoPlayer.OnQualityChangeListener.Empty
    }

    override fun setOnFetchAvailableQualitiesListener(onFetchAvailableQualitiesListener: VideoPlayer.OnFetchAvailableQualitiesListener?) {
        mVideoPlayer.setOnFetchAvailableQualitiesListener(onFetchAvailableQualitiesListener)
    }

    override fun setOnCaptionsChangeListener(onCaptionsChangeListener: VideoPlayer.OnSubtitlesChangeListener) {
        mVideoPlayer.setOnCaptionsChangeListener(onCaptionsChangeListener)
    }

    override fun setOnSubtitlesAvailableListener(onSubtitlesAvailableListener: VideoPlayer.OnSubtitlesAvailableListener?) {
        mVideoPlayer.setOnSubtitlesAvailableListener(onSubtitlesAvailableListener)
    }

    /**
     * The stored listener is used by the init buffering callback and the main panel callbacks, and
     * stop() resets it to Empty.
     */
    override fun setBufferingPlayerListener(bufferingPlayerListener: BufferingPlayerListener) {
        this.bufferingPlayerListener = bufferingPlayerListener
    }

    fun setOnChromeCastStateAvailableListener(listener: OnChromeCastStateChangedListener) {
        onChromeCastStateChangedListener = listener
    }

    /**
     * Marks the start instant that getSummaryWatchTime measures from.
     */
    protected fun presetStartWatchingTime() {
        summaryWatchTime = System.currentTimeMillis()
    }

    /**
     * False when pauseRollDelay is 0, when no pause is recorded, or when the pause lasted less
     * than pauseRollDelay ms. Otherwise it is true if static pause-roll URLs exist or the current
     * EPG ad list has a pauseroll position. With a delay of 30,000, resuming 20,000 ms after the
     * pause gives false and 45,000 ms gives true.
     */
    private fun isNeedTryShowPauseRoll(lastPauseTimestamp: Long): Boolean {
        if (playerDataSource.pauseRollDelay == 0) {
            return false
        }
        if (lastPauseTimestamp <= 0) {
            return false
        }
        val timestampNow = System.currentTimeMillis()
        val isPlayingFromOriginAfterPause = timestampNow - lastPauseTimestamp >= playerDataSource.pauseRollDelay
        if (!isPlayingFromOriginAfterPause) {
            return false
        }

        return (playerDataSource.pauseRollUrls.isNotEmpty()
                || (epgProvider?.getCurrentAd()
            ?.count { adPosition -> adPosition?.position == "pauseroll" } ?: 0) > 0)
    }

    /**
     * True whenever midrollWindupCounterJob holds a reference, whether or not that job is still
     * active.
     */
    protected val isAdvertPlayingNow: Boolean
        get() = midrollWindupCounterJob != null
    abstract override fun tryShowPauseRollSlot()
    abstract fun stopTvisService()
    abstract fun startTvisServiceIfNeed()
    abstract fun stopAdIfNeed()

    //-------------------------- UI specific methods here --------------------------
    override fun showMainVideo(autoPlayback: Boolean, needNewPlayerInstance: Boolean) {
        // Starts the panel presenter with the main-content callbacks, then prepares the MAIN
        // stream. A container without a context ends the call silently, and preparation exceptions
        // are only logged.
        val context: Context = videoContainer.getContext() ?: return
        Loggi.d(TAG, "show main video")
        completionCallbacksListener.onStartMainVideo()
        // The saved playback position from the data source is handed to the presenter, along with
        // the autoplay flag.
        mVideoPanelPresenter.start(
            playerDataSource.videoPlaybackPosition, autoPlayback,
            object : VideoPanelPresenter.Callbacks {
                override fun onMute(isMute: Boolean) {
                    completionCallbacksListener.onMute(isMute)
                }

                // Tries a pause roll first; if one is tried, the main stream is not restarted
                // here. Clearing lastPauseTimestamp keeps the next play click from trying again.
                override fun onPlayClick() {
                    completionCallbacksListener.onPlayClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    valvoroStatisticTracker?.mainContentPauseEnd()
                    // The && short-circuits, so the EPG lookup and its logging run only when the
                    // pause-roll timing conditions already hold.
                    if (isNeedTryShowPauseRoll(lastPauseTimestamp) && isAdsAllowedFromEpg()) {
                        lastPauseTimestamp = 0
                        tryShowPauseRollSlot()
                        return
                    }
                    // Re-enters showMainVideo with autoplay and the existing player instance.
                    showMainVideo(true, false)
                }

                override fun onPauseClick() {
                    completionCallbacksListener.onPauseClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    valvoroStatisticTracker?.mainContentPauseStart()
                    trackMainContentEnd()
                    // Records the pause moment that isNeedTryShowPauseRoll later measures against.
                    lastPauseTimestamp = System.currentTimeMillis()
                    completionCallbacksListener.onPauseClick()
                }

                override fun onStopClick() {
                    trackMainContentEnd()
                    stopHeartbeatOnMainContentPlaying()
                    completionCallbacksListener.onStopClick()
                }

                override fun onQualityClick() {
                    completionCallbacksListener.onQualityClick()
                }

                override fun onSubtitlesClick() {
                    completionCallbacksListener.onSubtitlesClick()
                }

                override fun showQualityControl() {
                    completionCallbacksListener.showQualityControl()
                }

                override fun onInitBufferingStart() {
                    bufferingPlayerListener.initBufferingStart()
                }

                override fun onInitBufferingEnd() {
                    bufferingPlayerListener.initBufferingEnd()
                }

                override fun updateBufferingInfo(bufferingLength: Int) {

                }

                // A hidden player is paused at once unless it is in picture-in-picture or
                // background play is on; otherwise heartbeats start. First play is tracked in both
                // cases.
                override fun onStart() {
                    if (isPlayerHidden && !isInPictureInPicture && !playerDataSource.isPlayingInBackground) {
                        mVideoPlayer.setState(VideoPlayer.State.PAUSED, getContentType())
                    } else {
                        startHeartbeats()
                    }
                    trackFirstPlayOrAdIfNeed()
                }

                override fun onPauseAfterStart() {
                    trackFirstPlayOrAdIfNeed()
                }

                // Reached when the main stream ends; main-content tracking and heartbeats stop
                // before the host is told.
                override fun onStop() {
                    trackMainContentEnd()
                    stopHeartbeatOnMainContentPlaying()
                    completionCallbacksListener.onMainVideoPlaybackCompleted()
                    mMainVideoPlaybackCompleted = true
                }

                override fun updateTime(currentMillis: Int, fullTimeMillis: Int) {
                    // Increments once per callback and ignores the times passed in.
                    timeUnpausedWatching++
                }

                override fun updateSkipTime(currentMillis: Int, fullTimeMillis: Int) {
                }

                override fun onTimeLineChanged(timestamp: Long) {
                    // The timeline change is forwarded together with the source's time zone delta.
                    completionCallbacksListener.onTimeLineChanged(timestamp, playerDataSource.sourceInfo.timeZoneDelta)
                }

                // Records the failure and notifies the host; tracking and heartbeats are ended
                // only when the player is not in STARTED.
                override fun onError(ex: Exception) {
                    valvoroStatisticTracker?.streamFail(ex)
                    lastStreamException = ex
                    completionCallbacksListener.onMainVideoPlaybackError()
                    if (getState() != VideoPlayer.State.STARTED) {
                        trackMainContentEnd()
                        stopHeartbeatOnMainContentPlaying()
                    }

                    // lastFailureTimestamp advances only when more than COUNT_GAP ms have passed.
                    // Failures at 100,000, 104,000 and 112,000 record 100,000 and then 112,000.
                    if (System.currentTimeMillis() - lastFailureTimestamp > COUNT_GAP) {
                        lastFailureTimestamp = System.currentTimeMillis()
                    }
                }

                override fun updateMuteState(isMute: Boolean) {
                    Loggi.d(TAG, "mute in video=$isMute")
                }
            })
        // Only the main stream receives the teleport configuration; replacement streams use the
        // shorter prepareVideo call.
        try {
            mVideoPlayer.prepareVideo(
                context, needNewPlayerInstance, playerDataSource.sourceInfo,
                playerDataSource.drmInfo, playerDataSource.loadControlsProperties,
                VideoPlayer.ContentType.MAIN, playerConnectionTimeoutMs, playerReadTimeOutMs,
                playerDataSource.valvoroTeleportConfiguration
            )
        } catch (e: Exception) {
            Loggi.d(TAG, "start() error=" + e.message)
        }
    }

    /**
     * Entering picture-in-picture hides and disables the panel. Leaving it re-enables the panel
     * and shows the view matching the current state: pause view for PAUSED, full panel for
     * STARTED, empty state otherwise. === works here because enum constants are singletons.
     */
    override fun setIsInPictureOnPicture(isInPictureInPicture: Boolean) {
        this.isInPictureInPicture = isInPictureInPicture
        if (isInPictureInPicture) {
            mVideoPanel.hide()
            mVideoPanel.disable()
        } else {
            mVideoPanel.enable()
            val state = getState()
            if (state === VideoPlayer.State.PAUSED) {
                mVideoPanel.showPauseState()
            } else if (state === VideoPlayer.State.STARTED) {
                mVideoPanel.show()
            } else {
                mVideoPanel.showEmptyState()
            }
        }
    }

    /**
     * Only stores the flag; it takes effect when a panel onStart callback next reads it.
     */
    override fun setHiddenState(isHidden: Boolean) {
        isPlayerHidden = isHidden
    }

    /**
     * INVISIBLE keeps the surface's layout space while hiding it; the panel is hidden and the host
     * is told whether to show a progress bar.
     */
    fun disableStreamPlayer(needShowProgressBar: Boolean) {
        val surfaceView = videoContainer.videoSurfaceView
        if (surfaceView != null) {
            surfaceView.visibility = View.INVISIBLE
        }
        mVideoPanelPresenter.hide()
        completionCallbacksListener.onStreamPlayerDisabled(needShowProgressBar)
    }

    /**
     * Counterpart of disableStreamPlayer, called when leaving a default blackout.
     */
    internal fun enableStreamPlayer() {
        val surfaceView = videoContainer.videoSurfaceView
        if (surfaceView != null) {
            surfaceView.visibility = View.VISIBLE
        }
        mVideoPanelPresenter.show()
        completionCallbacksListener.onStreamPlayerEnabled()
    }

    internal val totalBufferedDuration: Long
        get() = mVideoPlayer.totalBufferedDuration

    override fun getTitle(): String {
        return playerDataSource.title
    }

    override fun getPlayingVideoFormat(): String {
        // Locale.ROOT keeps the lowercase form independent of the device locale, so UNKNOWN
        // becomes unknown.
        return playerDataSource.sourceInfo.videoType.name.lowercase(Locale.ROOT)
    }

    override fun getBitrate(): Int {
        return mVideoPlayer.bitrate
    }

    override fun getCurrentBandwidth(): Long {
        val selectedVideoProperties: VideoProperties? = mVideoPlayer.getSelectedVideoProperties()
        // -1 when no video properties are selected or they carry no bitrate.
        return selectedVideoProperties?.bitrate?.toLong() ?: -1L
    }

    override fun getTimeFromStartWatching(): Int {
        return timeUnpausedWatching
    }

    override fun getSummaryWatchTime(): Int {
        // Whole seconds since presetStartWatchingTime, so 125,900 ms gives 125; before that call
        // the stored 0 makes the count run from the epoch.
        return ((System.currentTimeMillis() - summaryWatchTime) / 1000).toInt()
    }

    override fun getVideoId(): Int {
        return playerDataSource.videoId
    }

    /**
     * With a replacement URL, it plays that URL as a GEO_BLOCKED stream through
     * VideoPanelCallbacksImpl. Without one, it hides the surface, adds a centered white message
     * view, notifies the host and releases the player. A container without a context returns
     * before anything is flagged.
     */
    protected fun showGeoBlock() {
        val context: Context = videoContainer.getContext() ?: return
        // The geo-block flag is set before branching, so it is tracked whichever way the block is
        // shown.
        valvoroStatisticTracker?.setGeoblockFlag(true)
        val geoRestrictionsReplacementUrl = playerDataSource.geoBlockApiInfo.geoRestrictionsReplacementUrl
        if (geoRestrictionsReplacementUrl != null) {
            val sourceInfo = SourceInfo(
                VideoType.UNKNOWN, MainStream(geoRestrictionsReplacementUrl),
                0, 0, Int.MAX_VALUE
            )
            // Replacement streams always start from an empty position with autoplay on.
            mVideoPanelPresenter.start(
                PlaybackPosition.emptyPlaybackPosition, true,
                VideoPanelCallbacksImpl()
            )
            try {
                mVideoPlayer.prepareVideo(
                    context, false, sourceInfo, playerDataSource.drmInfo,
                    playerDataSource.loadControlsProperties, VideoPlayer.ContentType.GEO_BLOCKED,
                    playerConnectionTimeoutMs, playerReadTimeOutMs
                )
            } catch (e: Exception) {
                Loggi.d(TAG, "start() error=" + e.message)
            }
        } else {
            disableStreamPlayer(false)
            val messageView = TextView(context)
            messageView.gravity = Gravity.CENTER
            messageView.text = context.getString(R.string.geo_block_message)
            messageView.setTextColor(Color.WHITE)
            // A new message view is added to the container on each call of this branch.
            videoContainer.addView(messageView)
            completionCallbacksListener.onStartMainVideo()
            mVideoPlayer.release()
        }
    }

    /**
     * Hides the player surface and lets the host draw its own blackout, passing the current
     * isNeedDefaultBlackout value.
     */
    private fun startDefaultBlackout() {
        Loggi.w("Restriction replacement url is null, empty, or broken. Hide player and show default message")
        disableStreamPlayer(false)
        completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
    }

    /**
     * The Tvis service is stopped on every call. The blackout is started only when the content is
     * not already RESTRICTION, so repeated notifications do not restart the replacement stream.
     */
    override fun startRestriction() {
        stopTvisService()
        if (getContentType() != VideoPlayer.ContentType.RESTRICTION) {
            Loggi.d("Try to start restriction")
            valvoroStatisticTracker?.setBlackoutFlag(true)
            valvoroStatisticTracker?.blackoutStart()
            showRestriction()
        }
    }

    /**
     * Clears both tracker flags and ends the blackout. The surface is shown again only when a
     * default blackout hid it. The main stream is then rebuilt with a new player instance, and
     * Tvis is restarted if allowed.
     */
    override fun startMainVideo() {
        valvoroStatisticTracker?.setBlackoutFlag(false)
        valvoroStatisticTracker?.setGeoblockFlag(false)
        Loggi.d("Try to stop restriction")
        completionCallbacksListener.onBlackoutFinish(isNeedDefaultBlackout)
        if (isNeedDefaultBlackout) {
            enableStreamPlayer()
        }
        showMainVideo(playerDataSource.isAutoPlaybackMainVideo, true)
        startTvisServiceIfNeed()
    }

    /**
     * Plays the restriction replacement URL as a RESTRICTION stream, or starts the default
     * blackout when the URL is empty.
     */
    private fun showRestriction() {
        Loggi.d(TAG, "show restriction")
        val context: Context = videoContainer.getContext() ?: return
        //check restrict replacement url
        isNeedDefaultBlackout = playerDataSource.restrictionsApiInfo.restrictionsReplacementUrl!!.isEmpty()
        // The flag set from the URL just above chooses between the replacement stream and the
        // default blackout.
        if (!isNeedDefaultBlackout) {
            val sourceInfo = SourceInfo(
                VideoType.UNKNOWN, MainStream(playerDataSource.restrictionsApiInfo.restrictionsReplacementUrl),
                0, 0, Int.MAX_VALUE
            )
            mVideoPanelPresenter.start(
                PlaybackPosition.emptyPlaybackPosition, true,
                VideoPanelCallbacksImpl()
            )
            try {
                mVideoPlayer.prepareVideo(
                    context, false, sourceInfo, playerDataSource.drmInfo,
                    playerDataSource.loadControlsProperties, VideoPlayer.ContentType.RESTRICTION,
                    playerConnectionTimeoutMs, playerReadTimeOutMs
                )
            } catch (e: Exception) {
                Loggi.d(TAG, "start() error=" + e.message)
            }
        } else {
            startDefaultBlackout()
            // If the player reports this change to its state listener, updateTrackerState maps
            // NULL plus RESTRICTION to onBlackoutStarted.
            mVideoPlayer.setState(VideoPlayer.State.NULL, VideoPlayer.ContentType.RESTRICTION)
        }
    }

    override fun getPlayerState(): VideoPlayer.State {
        return getState()
    }

    /**
     * Panel callbacks shared by the restriction and geo-block replacement streams; any playback
     * error in them falls back to the default blackout.
     */
    private inner class VideoPanelCallbacksImpl : VideoPanelPresenter.Callbacks {
        /**
         * Heartbeats start before the hidden check, and the hidden pause here ignores
         * picture-in-picture and background play, unlike the main callbacks.
         */
        override fun onStart() {
            startHeartbeats()
            completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
            if (isPlayerHidden) {
                mVideoPlayer.setState(VideoPlayer.State.PAUSED, getContentType())
            }
        }

        override fun onPauseAfterStart() {
            completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
        }

        override fun onInitBufferingStart() {}
        override fun onInitBufferingEnd() {}
        override fun onStop() {}
        override fun onTimeLineChanged(timestamp: Long) {}
        override fun updateTime(currentMillis: Int, fullTimeMillis: Int) {}
        override fun updateSkipTime(currentMillis: Int, fullTimeMillis: Int) {}
        /**
         * Setting the flag first makes the blackout callbacks and a later startMainVideo treat
         * this as a default blackout.
         */
        override fun onError(ex: Exception) {
            isNeedDefaultBlackout = true
            startDefaultBlackout()
        }

        override fun updateBufferingInfo(bufferingLength: Int) {

        }

        override fun updateMuteState(isMute: Boolean) {}
        override fun onMute(isMute: Boolean) {
            completionCallbacksListener.onMute(isMute)
        }

        /**
         * Resumes heartbeats directly; replacement streams never try a pause roll or rebuild the
         * stream.
         */
        override fun onPlayClick() {
            completionCallbacksListener.onPlayClick()
            mHeartbeatTracker?.sendSingleHeartbeatTns()
            valvoroStatisticTracker?.mainContentPauseEnd()
            mHeartbeatTracker?.startHeartbeat()
        }

        override fun onPauseClick() {
            completionCallbacksListener.onPauseClick()
            mHeartbeatTracker?.sendSingleHeartbeatTns()
            valvoroStatisticTracker?.mainContentPauseStart()
            trackMainContentEnd()
            lastPauseTimestamp = System.currentTimeMillis()
            completionCallbacksListener.onPauseClick()
        }

        override fun onStopClick() {
            trackMainContentEnd()
            stopHeartbeatOnMainContentPlaying()
            completionCallbacksListener.onStopClick()
        }

        override fun onQualityClick() {
            completionCallbacksListener.onQualityClick()
        }

        override fun onSubtitlesClick() {
            completionCallbacksListener.onSubtitlesClick()
        }

        override fun showQualityControl() {
            completionCallbacksListener.showQualityControl()
        }
    }

    /**
     * With background play on, nothing happens. Otherwise MAIN, RESTRICTION and GEO_BLOCKED
     * content is set back to STARTED with heartbeats. Only MAIN also notifies a play click. Ad
     * content is not resumed here, but restriction observation and the tracker timer resume in
     * every case.
     */
    override fun resumeFromBackground(playInBackground: Boolean) {
        if (!playInBackground) {
            if (getContentType() == VideoPlayer.ContentType.MAIN || getContentType() == VideoPlayer.ContentType.RESTRICTION
                || getContentType() == VideoPlayer.ContentType.GEO_BLOCKED
            ) {
                startHeartbeats()
                mVideoPlayer.setState(VideoPlayer.State.STARTED, getContentType())
                if (getContentType() == VideoPlayer.ContentType.MAIN) {
                    completionCallbacksListener.onPlayClick()
                    mHeartbeatTracker?.startHeartbeatTns()
                }
                valvoroStatisticTracker?.mainContentPauseEnd()
            }
            restrictionsResolver?.startObserveRestrictions()
            valvoroStatisticTracker?.trackerTimerStateChanger?.onResume()
        }
    }

    /**
     * Without background play, heartbeats, tracking and restriction observation stop before the
     * player is paused. With background play, the main stream keeps running and only a running ad
     * is stopped.
     */
    override fun hidePlayer(playInBackground: Boolean) {
        if (!playInBackground) {
            stopHeartbeats()
            trackMainContentEnd()
            restrictionsResolver?.stopObserveRestrictions()
            valvoroStatisticTracker?.trackerTimerStateChanger?.onGoToBackground()
            pause()
        } else {
            stopAdIfNeed()
        }
    }

    /**
     * Each capping or limit change reapplies the selected quality so the new bounds take effect at
     * once; the three setters below follow the same pattern.
     */
    internal fun setMaxResolution(height: Int, width: Int) {
        mVideoPlayer.setMaxResolution(height, width)
        updatePlayerQuality()
    }

    internal fun setForceCappingBitrate(bitrate: Int?) {
        mVideoPlayer.setForceCappingBitrate(bitrate)
        updatePlayerQuality()
    }

    internal fun setAestheteCappingBitrate(bitrate: Int?) {
        mVideoPlayer.setAestheteCappingBitrate(bitrate)
        updatePlayerQuality()
    }

    internal fun setAutoCappingIsEnabled(isAutoCappingEnabled: Boolean) {
        mVideoPlayer.setAutoCappingIsEnabled(isAutoCappingEnabled)
        updatePlayerQuality()
    }

    // Broadcast time of the frame currently shown, derived from the last main content metadata
    internal val playbackTimestamp: Long
        get() = System.currentTimeMillis() - playbackDelta

    /**
     * The one place where the selected quality reaches the player.
     */
    private fun updatePlayerQuality(): Boolean {
        return mVideoPlayer.selectQuality(selectedQuality)
    }

    /**
     * Receives only the player state, without the content type.
     */
    interface OnChromeCastStateChangedListener {
        fun onStateChanged(state: VideoPlayer.State)
    }

    companion object {
        const val ERROR_MESSAGE_AD_NULL_OR_EMPTY_URL = "Vast url is null or empty"
        /**
         * Polling delay in ms used by the schedule loop while an ad is playing.
         */
        const val AD_INJECTION_PAUSE_GAP_WHEN_AD_PLAY = 500L
        private val TAG = ValvoroTVPlayer::class.java.simpleName
        /**
         * Minimum gap in ms before onError records a new failure time.
         */
        const val COUNT_GAP = 10000L
    }

    /**
     * Runs last in the class body, after every property initializer above, so the listeners here
     * can read those fields. The state listener set here is replaced whenever
     * setOnStateChangedListener is called.
     */
    init {
        val videoPlayer = VideoPlayer(context, mUserAgent, mIsTunnelingEnabled)
        videoPlayer.setOnStateChangedListener(object : VideoPlayer.OnStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {
                onChromeCastStateChangedListener.onStateChanged(state)
                externalPlayerStateListener.onStateChanged(state, contentType)
                updateTrackerState(state, contentType)
            }
        })
        // Buffering time is tracked only for STARTED MAIN playback, but the loading view and the
        // external buffering listener react for every content type.
        videoPlayer.setOnBufferingChangedListener(object : VideoPlayer.OnBufferingChangedListener {
            override fun onBufferingChanged(isBuffering: Boolean) {
                if (getState() == VideoPlayer.State.STARTED && videoPlayer.contentType == VideoPlayer.ContentType.MAIN) {
                    valvoroStatisticTracker?.trackerTimerStateChanger?.onBuffering(isBuffering)
                }
                if (isBuffering) {
                    mVideoPanel.showLoading()
                    bufferingPlayerListener.bufferingStart()
                } else {
                    mVideoPanel.hideLoading()
                    bufferingPlayerListener.bufferingEnd()
                }
            }
        })
        // The subtitle state reaches the tracker only while one is attached.
        videoPlayer.setInternalOnSubtitlesChangedListener(object : VideoPlayer.OnSubtitlesChangeListener {
            override fun onSubtitlesChange(isSubtitles: Boolean) {
                if (valvoroStatisticTracker != null) valvoroStatisticTracker!!.setSubtitlesEnabled(isSubtitles)
            }
        })
        mVideoPlayer = videoPlayer
        // The presenter is built after mVideoPlayer is assigned because it receives that same
        // instance.
        mVideoPanelPresenter = VideoPanelPresenter(mVideoPanel, mVideoPlayer)
    }
}
