/*
 * Hosts a live TV stream player in a fragment and carries it from remote configuration, through
 * the stream lookup, to playback with ads, EPG, statistics and Chromecast. When the view is
 * created, a coroutine resolves the config URL and parses the remote config off the main thread,
 * then passes it to applyRemoteConfig on the main thread. initializePlayer then creates the player
 * and asks OrbitInfoProvider for the orbit. Its streamDataReceiver callback sets up EPG and
 * tracker data and requests the live stream info, and playlistListener turns that info into a
 * LiveStreamInfoResolver and calls startPlayer. Listeners set by the host are kept in fields and
 * passed into each player that createPlayer builds, so they survive restarts and retries.
 * Background jobs share one main-thread SupervisorJob scope and are cancelled by release, together
 * with the providers, the tracker and the player.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.net.CookieHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.ad.AdClickListener
import ru.welsavia.channelone.tv1player.api.LiveStreamInfoProvider
import ru.welsavia.channelone.tv1player.api.OrbitInfoProvider
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.StreamDataCallback
import ru.welsavia.channelone.tv1player.api.entries.CafSender
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.Watermark
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel
import ru.welsavia.channelone.tv1player.cast.ChromeCastIsAvailableListener
import ru.welsavia.channelone.tv1player.cast.ChromeCastService
import ru.welsavia.channelone.tv1player.cast.ChromeCastStreamListener
import ru.welsavia.channelone.tv1player.di.module.HttpModule
import ru.welsavia.channelone.tv1player.dialog.ErrorDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectQualityDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.WarningDialogBuilder
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.VLightConfig
import ru.welsavia.channelone.tv1player.epg.EpgApiListener
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.InternalEpgListener
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamException
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.WarningId
import ru.welsavia.channelone.tv1player.player.model.mapper.GeoInfoMapper
import ru.welsavia.channelone.tv1player.player.model.mapper.OrbitDependentlyDataSourceMapper
import ru.welsavia.channelone.tv1player.providers.SocdemProvider
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.DefaultValues
import ru.welsavia.channelone.tv1player.util.DeviceUtils
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.NetworkUtils
import ru.welsavia.channelone.tv1player.util.QualityUtils
import ru.welsavia.channelone.tv1player.util.ScreenResolutionUtils
import ru.welsavia.channelone.tv1player.util.StringUtils
import ru.welsavia.channelone.tv1player.util.UrlModifier
import ru.welsavia.channelone.tv1player.util.VLightUtils
import ru.welsavia.channelone.tv1player.widget.FragmentContainerLayout
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.tvis.views.TvisContainerView

class ValvoroTVPlayerFragment() : BaseFragment() {

    /**
     * Stays Empty, dropping API errors, until initSecondaryApiErrorListener replaces it with one
     * that forwards to the current tracker; providers receive the value current when they are
     * constructed, so a provider built earlier keeps the older listener.
     */
    internal var secondaryApiErrorListener: SecondaryApiErrorListener = SecondaryApiErrorListener.Empty

    /**
     * Used here only by configParser; the Retrofit client for the other APIs is built separately
     * in onCreate.
     */
    private val httpClient = HttpModule().provideOkHttpClient()

    private val configParser = ConfigParser(httpClient)

    /**
     * Null until initializePlayer or restartPlayer creates a player; releasePlayer and
     * removePlayerAndShowError set it back to null, and most calls on it are guarded with ?. for
     * that reason.
     */
    internal var valvoroTVPlayer: ValvoroTVPlayer? = null

    /**
     * Run by setupBufferingTimeoutChecker when the player stays in PREPARING or NULL past the
     * timeout; by default it shows the WARNTO warning dialog with a retry button, and
     * setOnBufferTimeout can replace it or pass null to do nothing.
     */
    private var onBufferingTimeout: (() -> Unit)? =
        { valvoroTVPlayerWarningHandlerDefault.handleWarning(WarningId.WARNTO) }

    /**
     * Run only if a timeout had fired and playback or an ad then started, so the default closes
     * the warning dialog that onBufferingTimeout opened.
     */
    private var onBufferingResume: (() -> Unit)? = { dismissDialogIfExist() }

    private var dialogButtonListener: DialogButtonListener? = null

    private var bufferingTimeoutCheckerJob: Job? = null

    /**
     * setValvoroTVPlayerListener also copies the listener into completionCallbacks, so the
     * fragment and the player callbacks report to the same host listener.
     */
    internal var mValvoroTVPlayerListener: ValvoroTVPlayerListener =
        ValvoroTVPlayerListener.Empty

    internal var chromeCastService: ChromeCastService? = null

    private var vastViewOverlayProducer: (() -> VastViewOverlay)? = null

    /**
     * Kept so setPlayerViewFillType can apply it to the view; initPlayerUi does not read this
     * field.
     */
    private var resizeMode: Int = 0
    private val completionCallbacks: CompletionCallbacksImpl = CompletionCallbacksImpl(this)

    /**
     * One resolver instance is shared by the VLight token decoding, the config parser, the live
     * stream info provider, socdem updates and the custom CDN domain setting, so values set by one
     * of them are seen by the others.
     */
    internal val apiMustacheResolver = ApiMustacheResolver()

    /**
     * Built from the fragment arguments in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var playerConfiguration: PlayerConfiguration
    private var epgProvider: EpgProvider? = null

    internal var cafSender: CafSender? = null
    /**
     * Taken in startCastDiscovery while Wi-Fi discovery runs; it is released in onPause and before
     * each new discovery attempt.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    private var timeCountsResolver: TimeCountsResolver? = null

    /**
     * True between onPause and onResume; passed to the player on start and through setHiddenState.
     */
    private var isHiddenState: Boolean = false
    private var isPictureInPicture: Boolean = false
    /**
     * Set by restoreState and cleared by the first startPlayer; while it is true, autoplay is
     * suppressed both in playlistListener and in the default argument of restartPlayer.
     */
    private var mRestoring: Boolean = false

    internal var valvoroStatisticTracker: ValvoroStatisticTracker? = null
    internal var cafScannerJob: Job? = null

    internal var liveStreamInfoResolver: LiveStreamInfoResolver? = null

    private lateinit var valvoroLogo: ImageView
    internal lateinit var logoProgressBar: ProgressBar
    internal lateinit var largeProgressBar: ProgressBar
    private lateinit var defaultBlackoutMessage: TextView
    private lateinit var playerContainer: ViewGroup

    private var currentConfigUrl: String? = null

    private lateinit var liveStreamVideoPanel: LiveStreamControlsView

    private var drmInfo: DrmInfo? = null
    private var geoInfo: GeoInfo? = null
    private var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null

    private var playerDataSource: PlayerDataSource? = null

    private var simpleExoPlayerView: StyledPlayerView? = null
    private lateinit var tvisContainer: TvisContainerView

    internal var mainVideoWasStarted: Boolean = false
    internal var mainVideoPlaybackCompleted = false

    /**
     * Saved in onSaveInstanceState and read back in restoreState, so a recreated fragment keeps
     * the pre-roll decision; passed into the player data source in startPlayer.
     */
    internal var needToShowPreRoll: Boolean = true
    internal var isFirstStart: Boolean = true
    /**
     * Set by retry so that the next restartPlayer requests orbit and live stream info again
     * instead of reusing the current liveStreamInfoResolver.
     */
    private var isNeedToGetNewLiveStreamInfo: Boolean = false

    private lateinit var retrofit: Retrofit

    private var fullscreenCheckerJob: Job? = null

    private var screenResolution: ScreenResolutionUtils.ScreenResolution? = null

    /**
     * Reset on every onResume; it is the reference point for playerInitStartTime.
     */
    private var startTime: Long = 0L

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings or the scope, and the Main
     * dispatcher lets blocks launched without a dispatcher touch views; release cancels only the
     * children, so the scope can be reused.
     */
    private val coroutineScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    }

    /**
     * Computed once, on first read in createPlayer, as the milliseconds since the last onResume;
     * for example, onResume at 1000 and the first createPlayer at 3500 give 2500, and every later
     * player gets that same 2500.
     */
    private val playerInitStartTime by lazy { System.currentTimeMillis() - startTime }

    private var currentLiveStreamInfoProvider: LiveStreamInfoProvider? = null
    private var currentOrbitInfoProvider: OrbitInfoProvider? = null

    private var reserveFlagCheckerJob: Job? = null
    internal var beforeForceCappingCheckJob: Job? = null
    private var forceCappingCheckerJob: Job? = null

    /**
     * Stays at Int.MAX_VALUE until view.post or the size listener records real dimensions, so a
     * player created before layout effectively gets no resolution cap from setMaxResolution.
     */
    private var viewWidth: Int = Int.MAX_VALUE

    private var viewHeight: Int = Int.MAX_VALUE

    /**
     * False while there is no player; otherwise it checks the player's current state with the
     * overload below.
     */
    private val isStateCorrectForChromeCast: Boolean
        get() = valvoroTVPlayer?.state?.let { isStateCorrectForChromeCast(it) } ?: false

    /**
     * Only STARTED, PREPARED and PAUSED allow casting; states such as PREPARING or NULL report the
     * cast as unavailable.
     */
    private fun isStateCorrectForChromeCast(state: VideoPlayer.State): Boolean = state in listOf(
        VideoPlayer.State.STARTED,
        VideoPlayer.State.PREPARED,
        VideoPlayer.State.PAUSED
    )

    /**
     * Default warning reaction; only WARNTO produces a dialog, and every other WarningId is
     * ignored.
     */
    private val valvoroTVPlayerWarningHandlerDefault: ValvoroTVPlayerWarningHandler =
        object : ValvoroTVPlayerWarningHandler {
            override fun handleWarning(warningId: WarningId) {
                // fragment in process of destroying or has been already destroyed
                if (!this@ValvoroTVPlayerFragment.isAdded) return

                val ctx = context ?: return
                when (warningId) {
                    WarningId.WARNTO -> {
                        // Text from the remote config takes precedence over the built-in loading
                        // timeout string.
                        val message = playerConfiguration.messageIfNoFirstPlayOrAdText ?: ctx.getString(
                            R.string.loading_timeout_message,
                        )
                        val positiveButton = ctx.getString(R.string.video_retry_button)
                        showDialogSafely(
                            WarningDialogBuilder(ctx, message, positiveButton)
                                .setOnClickButton { retry() }
                                .build(),
                        )
                    }
                    else -> {}
                }
            }
        }

    /**
     * Default error reaction, used unless setValvoroTVPlayerErrorHandler supplies another; it does
     * nothing once the fragment is detached.
     */
    private val valvoroTVPlayerErrorHandlerDefault = object : ValvoroTVPlayerErrorHandler {
        override fun handleError(errorId: ErrorId, individualErrorCode: String?) {
            if (this@ValvoroTVPlayerFragment.isAdded) {
                // Cancelling the buffering checker stops it from later firing the timeout warning
                // on top of this error dialog.
                bufferingTimeoutCheckerJob?.cancel()
                context?.let {
                    showDialogSafely(
                        ErrorDialogBuilder(it, errorId, individualErrorCode)
                            .setOnRetryClickButton { retry() }
                            .setOnExitClickButton(DialogErrorHandler(this@ValvoroTVPlayerFragment))
                            .setOnCancelListener { finishActivityIfExist() }
                            .build(),
                    )
                }
            }
        }
    }

    private var valvoroTVPlayerErrorHandler: ValvoroTVPlayerErrorHandler = valvoroTVPlayerErrorHandlerDefault

    private var fetchAvailableQualitiesListener: VideoPlayer.OnFetchAvailableQualitiesListener =
        VideoPlayer.OnFetchAvailableQualitiesListener.Empty

    private var onSubtitlesAvailableListener: VideoPlayer.OnSubtitlesAvailableListener =
        VideoPlayer.OnSubtitlesAvailableListener.Empty

    private var bufferingPlayerListener: BufferingPlayerListener = BufferingPlayerListener.Empty

    private var chromeCastIsAvailableListener: ChromeCastIsAvailableListener =
        ChromeCastIsAvailableListener.Empty

    private var chromeCastStreamListener: ChromeCastStreamListener =
        ChromeCastStreamListener.Empty

    private var epgListener: EpgListener = EpgListener.Empty

    private var adEventsListener: AdEventsListener = AdEventsListener.Empty

    private var playerStateListener: VideoPlayer.OnStateChangedListener = VideoPlayer.OnStateChangedListener.Empty

    /**
     * Ad clicks can arrive off the main thread, so opening the browser is posted to it.
     */
    private val defaultAdClickListener = object : AdClickListener {
        override fun onAdClicked(url: String) {
            runInMainThread {
                openBrowser(url)
            }
        }
    }

    /**
     * setAdClickListener with null restores this default.
     */
    private var adClickListener: AdClickListener = defaultAdClickListener

    /**
     * Receives the result of LiveStreamInfoProvider.requestLiveStreamInfo, the last network step
     * before playback starts.
     */
    private val playlistListener = object : LiveStreamInfoProvider.LiveStreamPlaylistListener {
        override fun onComplete(liveStreamInfo: LiveStreamInfo?) {
            // The request has finished, so the reference is cleared and cancelActiveCalls has
            // nothing left to abort.
            currentLiveStreamInfoProvider = null
            when {
                // A result that arrives after the fragment was removed is dropped without starting
                // playback.
                isAdded.not() -> return
                liveStreamInfo != null -> {
                    geoInfo = liveStreamInfo.run(GeoInfoMapper::mapToGeInfo)

                    val playerConfiguration = playerConfiguration
                    val srcOrder = playerConfiguration.srcOrder
                    val oneUrlMaxTries = playerConfiguration.oneUrlMaxTries
                    val initialBitrate = playerConfiguration.initialBitrate

                    liveStreamInfoResolver = LiveStreamInfoResolver(
                        liveStreamInfo,
                        srcOrder,
                        oneUrlMaxTries,
                        initialBitrate
                    )

                    // When restoring, autoplay is forced off; otherwise isPlayAfterInit decides,
                    // so isPlayAfterInit true with mRestoring false starts playback and mRestoring
                    // true never does.
                    startPlayer(playerConfiguration.isPlayAfterInit.takeIf { !mRestoring } ?: false)
                }

                else -> {
                    // A null result is reported as an LS error with no individual code and without
                    // a tracker event.
                    processError(ErrorId.LS, null)
                }
            }
        }

        override fun onSecondaryApiRequestHttpErrorCode(
            httpErrorCode: Int,
            apiUrl: String?,
            e: Throwable?,
        ) {
            secondaryApiErrorListener.onRequestHttpErrorCode(httpErrorCode, apiUrl, e)
        }

        override fun onSecondaryApiParseResponseError(apiUrl: String?, e: Throwable?) {
            secondaryApiErrorListener.onParseResponseError(apiUrl, e)
        }

        override fun onError(errorType: ErrorId) {
            currentLiveStreamInfoProvider = null
            if (isAdded.not()) return
            // One generated code goes to both the tracker event and the error dialog, so a code
            // shown to the user matches a tracked error.
            val errorCode = IdHelper.generateErrorCode()
            trackError(
                StringUtils.createErrorTitle(errorType),
                StreamException("Stream balancer config fetch error"),
                errorCode,
                errorType,
            )

            processError(errorType, errorCode)
        }
    }

    /**
     * Called by OrbitInfoProvider after the orbit is resolved; it prepares EPG and tracking and
     * then starts the live stream info request.
     */
    private val streamDataReceiver = object : StreamDataCallback {
        override fun collectStreamData(
            liveStreamApiDataSource: LiveStreamApiDataSource,
            orbitTrackingData: OrbitTrackingData
        ) {
            initEpgProvider(liveStreamApiDataSource.epgUrl)

            val valvoroStatisticTracker = valvoroStatisticTracker
            // The EPG provider is attached only when a tracker exists; otherwise the tracker is
            // left without EPG data.
            epgProvider?.takeIf { valvoroStatisticTracker != null }?.let {
                valvoroStatisticTracker?.setEpgProvider(it)
            }

            // Orbit-specific tracking data overrides what the tracker got from the config.
            valvoroStatisticTracker?.replaceDataFromOrbit(orbitTrackingData)

            val customCdnDomain = playerConfiguration.customCdnDomain
            if (customCdnDomain != null) {
                apiMustacheResolver.setCustomCdnDomain(customCdnDomain)
            }

            // The orbit request has completed, so its provider is dropped and only the new live
            // stream request can be cancelled.
            currentOrbitInfoProvider = null
            orbitDependentlyDataSource = OrbitDependentlyDataSourceMapper.map(
                liveStreamApiDataSource,
            )

            // The new provider is kept so release can cancel its call; its answer arrives in
            // playlistListener.
            currentLiveStreamInfoProvider = LiveStreamInfoProvider(
                retrofit,
                liveStreamApiDataSource,
                apiMustacheResolver,
                playerConfiguration.valvoroTeleportConfiguration,
            ).apply {
                requestLiveStreamInfo(playlistListener)
            }
        }

        override fun sendSelectedOrbit(orbitInfo: OrbitInfo) {
            Loggi.d("SELECTED_TIMEZONE", "selected orbit is: $orbitInfo")
            // An epgId of -1 leaves the tracker's current EPG id unchanged; the host listener is
            // told of the orbit in both cases.
            if (orbitInfo.epgId != -1) {
                valvoroStatisticTracker?.setEpgId(orbitInfo.epgId.toString())
            }
            mValvoroTVPlayerListener.onOrbitChanged(orbitInfo)
        }
    }

    private val wifiStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each Wi-Fi state broadcast cancels the previous discovery job, including one waiting
            // in its retry delay, so only one discovery loop runs at a time.
            cafScannerJob?.cancel()
            cafScannerJob = coroutineScope.launch(Dispatchers.Main) {
                startCastDiscovery(cafSender)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Installs the process-wide cookie handler before any request is made.
        setupCookieHandler()
        playerConfiguration = setupConfiguration()
        currentConfigUrl = configFromArgs
        timeCountsResolver = TimeCountsResolver()

        // Connect and read timeouts come from the configuration built just above, so the
        // configuration has to be built before Retrofit.
        @Suppress("CAST_NEVER_SUCCEEDS")
        retrofit = RetrofitOkHttpClient.getClient(
            ValvoroSDK.instance as Context,
            playerConfiguration.connectTimeout.toLong(),
            playerConfiguration.readTimeout.toLong(),
        )

        // Only a recreated fragment has saved state; a fresh one keeps the default pre-roll and
        // restoring flags.
        savedInstanceState?.let {
            restoreState(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_valvoro_player, container, false) as FragmentContainerLayout
        // The container reports size changes; the player takes height first, then width, as its
        // cap when auto capping is enabled.
        view.setChangeSizeListener { width, height ->
            viewWidth = width
            viewHeight = height
            valvoroTVPlayer?.setMaxResolution(height, width)
        }

        val correctPlayerResId = correctPlayerResId
        // Whatever the controls container holds is replaced with the controls layout chosen in the
        // configuration.
        view.findViewById<FrameLayout>(R.id.controls_layout).apply {
            removeAllViews()
            inflater.inflate(correctPlayerResId, this, true)
        }
        return view
    }

    private val correctPlayerResId: Int
        @LayoutRes
        get() = playerConfiguration.resLiveStreamControls

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Screen size is captured once and used by the fullscreen checker as the denominator of
        // its area ratio.
        screenResolution = ScreenResolutionUtils.detectScreenResolution(activity)
        setupFullscreenChecker()

        // initAdContainer sets playerContainer and tvisContainer, which createPlayer reads, so it
        // must run before any player is created.
        initAdContainer(view)
        initVitinaLogo(view)
        initDefaultBlackoutMessageView(view)
        initPlayerUi(view)

        // Width and height are zero until layout, so they are read after the view has been laid
        // out.
        view.post {
            viewHeight = view.height
            viewWidth = view.width
        }

        // Runs on the main thread: decode the VLight token, choose the config URL, load the remote
        // config, then start the periodic reserve URL check.
        coroutineScope.launch {
            val vLightConfig = VLightUtils.getAndDecodeToken(arguments, apiMustacheResolver)
            // Only the URL is used here; if the VLight result has no URL, the URL from the
            // arguments is used.
            val (url, _) = getActualUrlConfig(vLightConfig)
            val configUrl = url ?: configFromArgs
            currentConfigUrl = configUrl
            initializePlayerFromRemoteConfig(configUrl)
            setupReserveFlagJob(vLightConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset here so that a player first created after this resume measures its init time from
        // this moment.
        startTime = System.currentTimeMillis()
        isHiddenState = false
        // The player is cast to ValvoroTvPlayerLifecycleBehaviour, which handles the visibility
        // and background-play state.
        if (valvoroTVPlayer != null) {
            (valvoroTVPlayer as ValvoroTvPlayerLifecycleBehaviour).let {
                it.setHiddenState(isHiddenState)
                it.resumeFromBackground(playerConfiguration.isPlayingInBackground)
            }
        }
        // Registered on every resume and unregistered on every pause; a failure is only logged,
        // and cast discovery then does not restart on Wi-Fi changes.
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        try {
            context?.registerReceiver(wifiStateReceiver, filter)
        } catch (e: Exception) {
            Loggi.w(RECEIVER_TAG, "Error on register wifi receiver: ${e.message}")
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Stored so the next createPlayer receives the current mode.
        isPictureInPicture = isInPictureInPictureMode
        valvoroStatisticTracker?.setOnPipMode(isInPictureInPictureMode)
        valvoroTVPlayer?.apply {
            setIsInPictureOnPicture(isPictureInPicture)
            // A running ad is stopped and cleared whenever picture-in-picture mode changes, in
            // either direction.
            stopAdIfNeed()
            clearCurrentAd()
        }
    }

    override fun onPause() {
        super.onPause()
        isHiddenState = true
        if (valvoroTVPlayer != null) {
            (valvoroTVPlayer as ValvoroTvPlayerLifecycleBehaviour).setHiddenState(isHiddenState)
        }
        // The lock is released and dropped only if it is still held; a lock that is not held stays
        // referenced until the next discovery.
        multicastLock?.takeIf { it.isHeld }?.let {
            it.release()
            multicastLock = null
        }
        try {
            // Unregistering a receiver that was never registered throws, which is why the call is
            // wrapped and only logged.
            context?.unregisterReceiver(wifiStateReceiver)
        } catch (e: Exception) {
            Loggi.w(RECEIVER_TAG, "Error on unregister wifi receiver: ${e.message}")
        }
    }

    override fun onStop() {
        super.onStop()
        Loggi.d(TAG, "onStop")
        // isPlayingInBackground decides inside the player whether playback continues after the
        // fragment stops.
        if (valvoroTVPlayer != null) {
            (valvoroTVPlayer as ValvoroTvPlayerLifecycleBehaviour)
                .hidePlayer(playerConfiguration.isPlayingInBackground)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Loggi.d(TAG, "onDestroyView")
        // Everything is released each time the view is destroyed, not only when the fragment is
        // destroyed, so a new view starts from a fresh config load.
        release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no player exists; Bundle.getBoolean then returns false in
        // restoreState, which turns the pre-roll off.
        if (valvoroTVPlayer != null) {
            outState.putBoolean(KEY_PRE_ROLL_COMPLETED, needToShowPreRoll)
        }
    }

    private fun initVitinaLogo(view: View) {
        valvoroLogo = view.findViewById(R.id.logo_valvoro)
        logoProgressBar = view.findViewById(R.id.progress_bar)
        largeProgressBar = view.findViewById(R.id.large_progress_bar)
        // The logo and its small progress bar are shown only when the configuration asks for it;
        // otherwise the large progress bar is used.
        if (playerConfiguration.isLogoVisible) {
            showValvoroLogo()
        } else {
            hideValvoroLogo()
        }
    }

    private fun initDefaultBlackoutMessageView(view: View) {
        defaultBlackoutMessage = view.findViewById(R.id.blackout_default_message)
        // INVISIBLE rather than GONE keeps its space in the layout when it is toggled later.
        defaultBlackoutMessage.visibility = View.INVISIBLE
    }

    private fun initPlayerUi(view: View) {
        liveStreamVideoPanel = view.findViewById(R.id.live_stream_controls)
        liveStreamVideoPanel.setIsTvPlayer(playerConfiguration.isTvPlayer)
        // Sets a global flag read through DeviceUtils, so it affects every user of DeviceUtils,
        // not only this fragment.
        DeviceUtils.isTvModeEnabled = playerConfiguration.isTvPlayer
        liveStreamVideoPanel.setProgressBarVisibility(playerConfiguration.isProgressBarVisible)
        liveStreamVideoPanel.setProgramTitleIsVisible(playerConfiguration.isProgramTitleVisible)

        simpleExoPlayerView = view.findViewById(R.id.player_view)
        simpleExoPlayerView?.let {
            // Keeps the view's current resize mode; setPlayerViewFillType is what changes it.
            it.setResizeMode(it.getResizeMode())
            it.useController = false
            it.requestFocus()
            it.setBackgroundColor(playerConfiguration.backgroundColor)
            it.setShutterBackgroundColor(playerConfiguration.backgroundColor)
        }
    }

    private fun setupCookieHandler() {
        // Compared by identity, so the default handler is replaced only when it is not already
        // this exact instance.
        if (CookieHandler.getDefault() !== DefaultValues.DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DefaultValues.DEFAULT_COOKIE_MANAGER)
        }
    }

    private fun setupConfiguration(): PlayerConfiguration {
        val arguments = arguments
        // Starts from the default configuration and lets each mapper fill its part from the
        // arguments, in this order.
        val playerConfiguration = PlayerConfiguration.createConfiguration()

        ConfigurationMapper.initDeviceType(arguments, playerConfiguration)
        ConfigurationMapper.initPlayerControls(arguments, playerConfiguration)
        ConfigurationMapper.initOptionalPlayerBehaviour(arguments, playerConfiguration)
        ConfigurationMapper.initAdConfiguration(arguments, playerConfiguration)

        return playerConfiguration
    }

    private val configFromArgs: String
        get() = arguments?.getString("arg_remote_config_url", "") ?: ""

    private suspend fun initializePlayerFromRemoteConfig(
        rawRemoteConfigUrl: String,
    ) {
        // Config download and parsing run on the IO dispatcher; only applying the result moves
        // back to Main.
        withContext(Dispatchers.IO) {
            // A new session id and PR value are generated for every config load, including reloads
            // after retry or a reserve switch.
            MustacheUtils.regenerateSessionId()
            MustacheUtils.regeneratePR()

            val configUrl = apiMustacheResolver.createValidUrl(rawRemoteConfigUrl)
            val configUrlWithSdkVersion = UrlModifier.addSdkVersionToUrl(configUrl)
            // The URL with the SDK version is tried first; if that does not finish, the plain URL
            // is parsed and the error reported comes from that second attempt.
            val configResult = configParser.parse(configUrlWithSdkVersion, apiMustacheResolver)
                .let { result ->
                    if (result is ConfigParser.ParserResult.Finish) {
                        result to configUrlWithSdkVersion
                    } else {
                        configParser.parse(configUrl, apiMustacheResolver) to configUrl
                    }
                }

            // Parser outcomes map to distinct error ids: a bad URL gives API0IU, bad data API0DE
            // and a network failure API0NW.
            when (val result = configResult.first) {
                is ConfigParser.ParserResult.IncorrectUrlError ->
                    processError(ErrorId.API0IU, null)
                is ConfigParser.ParserResult.ParserError ->
                    processError(ErrorId.API0DE, null)
                is ConfigParser.ParserResult.NetworkError ->
                    processError(ErrorId.API0NW, null)
                is ConfigParser.ParserResult.Finish -> {
                    try {
                        // A response that parsed but has no config object is treated as a data
                        // error.
                        val config = result.config?.result?.config
                        if (config != null) {
                            withContext(Dispatchers.Main) {
                                applyRemoteConfig(config, this@ValvoroTVPlayerFragment, configResult.second)
                            }
                        } else {
                            processError(ErrorId.API0DE, null)
                        }
                    } catch (e: CancellationException) {
                        Loggi.e("CANCELLED_INIT", e)
                    } catch (e: Exception) {
                        Loggi.e("GET_REMOTE_CONFIG_ERROR ", e)

                        processError(ErrorId.API0NW, null)
                    }
                }
            }
        }
    }

    internal fun initWatermark(watermark: Watermark?) {
        // Nothing is shown without a watermark or without a UID token in it.
        if (watermark == null) return
        val uidToken = watermark.uidToken ?: return

        val watermarkLayout = view?.findViewById<LinearLayout>(R.id.watermark_container)
        // The container becomes visible whenever a token exists; the text is filled only when the
        // token equals the tracker's user id, as in uid:sdkVersion.
        watermarkLayout?.visibility = View.VISIBLE

        Loggi.d(TrackerSettings.getUserId())
        if (TrackerSettings.getUserId() == uidToken) {
            val watermarkText = watermarkLayout?.findViewById<TextView>(R.id.txt_uid)
            watermarkText?.text = "$uidToken:${MustacheUtils.getSdkVersion()}"
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // Marks the fragment as restoring so the first startPlayer does not autoplay.
        mRestoring = true
        needToShowPreRoll = savedInstanceState.getBoolean(KEY_PRE_ROLL_COMPLETED)
        mainVideoPlaybackCompleted =
            savedInstanceState.getBoolean(KEY_MAIN_VIDEO_PLAYBACK_COMPLETED)
        Loggi.d(TAG, "onCreate :: mRestoring=$mRestoring")
    }

    fun setDialogButtonListener(dialogButtonListener: DialogButtonListener?) {
        this.dialogButtonListener = dialogButtonListener
    }

    fun setBufferingPlayerListener(bufferingPlayerListener: BufferingPlayerListener?) {
        // Null becomes the Empty listener; the listener is also pushed into the current player and
        // reapplied to later ones in createPlayer.
        this.bufferingPlayerListener = bufferingPlayerListener ?: BufferingPlayerListener.Empty
        valvoroTVPlayer?.setBufferingPlayerListener(this.bufferingPlayerListener)
    }

    fun setValvoroTVPlayerListener(listener: ValvoroTVPlayerListener?) {
        // A null listener is ignored and the previous one is kept.
        listener?.let {
            mValvoroTVPlayerListener = it
            completionCallbacks.playerListener = it
        }
    }

    fun setPlayerViewFillType(resizeMode: Int) {
        this.resizeMode = resizeMode
        simpleExoPlayerView?.setResizeMode(this.resizeMode)
    }

    private fun setMetaListeners() {
        valvoroTVPlayer?.setOnMetadataChangeListener(object : VideoPlayer.OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) {
                runInMainThread { mValvoroTVPlayerListener.onMetadataChanged(timestamp) }
            }
        })
    }

    fun setOnBufferTimeout(onBufferingTimeout: (() -> Unit)?, onBufferingResume: (() -> Unit)?) {
        // Passing null for either disables that reaction.
        this.onBufferingTimeout = onBufferingTimeout
        this.onBufferingResume = onBufferingResume
    }

    fun showAvailableChromeCastDevicesDialog() {
        // Nothing is shown until startCastDiscovery has created a ChromeCastService.
        chromeCastService?.let { service ->
            val ctx = context ?: return
            val chromeCastDevices = service.devices
                ?.map { ChromeCastDeviceViewModel(it.name, it.title, it.address) }
                .orEmpty()
            showDialogSafely(
                SelectCafDeviceDialogBuilder(ctx)
                    .setDevices(ArrayList(chromeCastDevices))
                    .setOnItemSelect { chromecastDeviceViewModel ->
                        chromeCastService?.devices?.forEach {
                            if (it.name == chromecastDeviceViewModel.name && it.address ==
                                chromecastDeviceViewModel.address && it.title ==
                                chromecastDeviceViewModel.title
                            ) {
                                // The two callbacks show the cast overlay when streaming starts
                                // and hide it when streaming ends.
                                chromeCastService?.startStream(
                                    it,
                                    { hideViewsForChromecast() },
                                    { showViewsAfterChromecast() },
                                )
                            }
                        }
                    }
                    .build(),
            )
        }
    }

    /**
     * Opens only while an activity, a player and a context are all present; OK applies the chosen
     * quality to the current player.
     */
    internal fun showQualitySelectDialog() {
        activity?.let {
            valvoroTVPlayer?.let { player ->
                val availableVideoProperties = player.mVideoPlayer.availableVideoProperties
                context?.let {
                    showDialogSafely(
                        SelectQualityDialogBuilder(
                            it,
                            availableVideoProperties,
                        )
                            .setSelectedQuality(player.getQuality())
                            .setOnClickOkButton { quality ->
                                player.setQuality(quality)
                            }
                            .setOnClickCancelButton { }
                            .build(),
                    )
                }
            }
        }
    }

    fun setOnFetchAvailableQualityListener(fetchAvailableQualitiesListener: VideoPlayer.OnFetchAvailableQualitiesListener?) {
        this.fetchAvailableQualitiesListener =
            fetchAvailableQualitiesListener ?: VideoPlayer.OnFetchAvailableQualitiesListener.Empty
        valvoroTVPlayer?.setOnFetchAvailableQualitiesListener(fetchAvailableQualitiesListener)
    }

    fun setOnSubtitlesAvailableListener(onSubtitlesAvailableListener: VideoPlayer.OnSubtitlesAvailableListener) {
        this.onSubtitlesAvailableListener = onSubtitlesAvailableListener
        valvoroTVPlayer?.setOnSubtitlesAvailableListener(onSubtitlesAvailableListener)
    }

    fun setPlayerStateListener(playerStateListener: VideoPlayer.OnStateChangedListener) {
        this.playerStateListener = playerStateListener
        valvoroTVPlayer?.setOnStateChangedListener(playerStateListener)
    }

    fun setChromeCastIsAvailableListener(chromeCastIsAvailableListener: ChromeCastIsAvailableListener?) {
        this.chromeCastIsAvailableListener =
            chromeCastIsAvailableListener ?: ChromeCastIsAvailableListener.Empty
    }

    fun setChromeCastStreamListener(chromeCastStreamListener: ChromeCastStreamListener?) {
        this.chromeCastStreamListener = chromeCastStreamListener ?: ChromeCastStreamListener.Empty
    }

    fun setValvoroTVPlayerErrorHandler(valvoroTVPlayerErrorHandler: ValvoroTVPlayerErrorHandler?) {
        this.valvoroTVPlayerErrorHandler =
            valvoroTVPlayerErrorHandler ?: valvoroTVPlayerErrorHandlerDefault
    }

    fun setEpgListener(epgListener: EpgListener?) {
        this.epgListener = epgListener ?: EpgListener.Empty
    }

    @Deprecated(message = "Use `setVastViewOverlayProducer(vastViewOverlayProducer: (() -> VastViewOverlay))`")
    fun setVastViewOverlayProducer(vastViewOverlay: VastViewOverlay?) {
        if (vastViewOverlay == null) return
        vastViewOverlayProducer = { vastViewOverlay }
    }

    fun setVastViewOverlayProducer(vastViewOverlayProducer: () -> VastViewOverlay) {
        this.vastViewOverlayProducer = vastViewOverlayProducer
    }

    /**
     * Without an EPG provider, an empty program is returned instead of null.
     */
    val currentClientProgram: ClientProgram
        get() = epgProvider?.getCurrentClientProgram() ?: Program.emptyProgram().toClientProgram()

    /**
     * Reports to the tracker every FULLSCREEN_CHECK_TIMEOUT whether the view covers at least
     * FULLSCREEN_RATIO of the screen.
     */
    private fun setupFullscreenChecker() {
        fullscreenCheckerJob?.cancel()
        fullscreenCheckerJob = coroutineScope.launch(Dispatchers.Main) {
            while (isActive) {
                val rect = Rect()
                view?.let {
                    // A view that is not visible at all gives an empty rect, so its area is zero.
                    if (!it.getGlobalVisibleRect(rect)) {
                        rect.setEmpty()
                    }
                }

                // A rect with a negative top is measured from zero to bottom; width uses the same
                // rule with left and right.
                val viewHeight = rect.takeIf { it.top >= 0 }?.run { bottom - top } ?: rect.bottom
                val viewWidth = rect.takeIf { it.left >= 0 }?.run { right - left } ?: rect.right
                val viewArea = viewWidth * viewHeight
                val screenArea = (screenResolution?.widthPixels ?: 0) *
                    (screenResolution?.heightPixels ?: 0)
                // Example: a 1080 by 1800 visible area on a 1080 by 1920 screen gives 0.9375,
                // which is at least 0.9 and counts as fullscreen; with an unknown screen size the
                // area is zero and the float division gives Infinity or NaN.
                val areaRatio = viewArea / screenArea.toFloat()
                valvoroStatisticTracker?.setIsFullscreen(areaRatio >= FULLSCREEN_RATIO)
                delay(FULLSCREEN_CHECK_TIMEOUT)
            }
        }
    }

    /**
     * Uses the VLight result as is, except when it asks to switch but has no URL; then the
     * arguments URL is used with the switch flag set.
     */
    private suspend fun getActualUrlConfig(vLightConfig: VLightConfig?): VLightUtils.FetchVLightBeatResult {
        val vLightBeatResult = VLightUtils.getActualUrl(vLightConfig)

        return when {
            vLightBeatResult.url == null && vLightBeatResult.needToSwitch ->
                VLightUtils.FetchVLightBeatResult(configFromArgs, true)
            else ->
                vLightBeatResult
        }
    }

    private fun setupReserveFlagJob(vLightConfig: VLightConfig?) {
        reserveFlagCheckerJob?.cancel()

        // Without a VLight config, any earlier job is cancelled and no new one is started.
        vLightConfig ?: return

        reserveFlagCheckerJob = coroutineScope.launch {
            // Every RESERVE_FLAG_REQUEST_TIMEOUT the actual URL is fetched again; the player
            // reloads only when a switch is requested to a non-null URL that differs from the one
            // in use, so an unchanged URL causes no reload.
            while (isActive) {
                delay(RESERVE_FLAG_REQUEST_TIMEOUT)
                val (url, needToSwitch) = getActualUrlConfig(vLightConfig)
                if (needToSwitch && url != null && currentConfigUrl != url) {
                    currentConfigUrl = url
                    reInitializePlayerFromRemoteConfig(url)
                }
            }
        }
    }

    internal fun setupForceCappingCheckerJob(
        forcedCappingConfigUrl: String?,
        forcedCappingConfigReloadAfterMsec: Long,
    ) {
        // A previous checker is cancelled first, so only one runs; a null URL just stops checking.
        forceCappingCheckerJob?.cancel()

        forcedCappingConfigUrl ?: return

        forceCappingCheckerJob = coroutineScope.launch {
            checkForceCapping(this, forcedCappingConfigUrl, forcedCappingConfigReloadAfterMsec)
        }
    }

    /**
     * Polls once per second; for example, with a timeout of 10000 and the player still in
     * PREPARING or NULL, onBufferingTimeout fires once, after about 10 to 11 seconds.
     */
    internal fun setupBufferingTimeoutChecker(timeout: Int) {
        bufferingTimeoutCheckerJob?.cancel()
        bufferingTimeoutCheckerJob = coroutineScope.launch {
            var isTimeoutReached = false
            val timeoutTime = System.currentTimeMillis()
            while (isActive) {
                val state = valvoroTVPlayer?.state
                // A missing player gives a null state, which counts as still waiting.
                if (state == VideoPlayer.State.PREPARING || state == VideoPlayer.State.NULL) {
                    if (!isTimeoutReached && System.currentTimeMillis() > timeoutTime + timeout) {
                        onBufferingTimeout?.invoke()
                        isTimeoutReached = true
                    }
                } else if (state == VideoPlayer.State.STARTED ||
                    valvoroTVPlayer?.contentType == VideoPlayer.ContentType.ADVERT
                ) {
                    // Resume is reported only when the timeout had already been reported.
                    if (isTimeoutReached) {
                        onBufferingResume?.invoke()
                    }
                    break
                }

                delay(1_000)
            }
        }
    }

    internal fun initializePlayer() {
        // Any open dialog, for example from an earlier error, is closed before the new player
        // appears.
        dismissDialogIfExist()
        valvoroTVPlayer = createPlayer()
        // Without the player view the method returns before the orbit request, so playback never
        // starts.
        simpleExoPlayerView?.let {
            valvoroTVPlayer?.setDisplay(it)
        } ?: return

        // The orbit request starts the chain that ends in startPlayer through streamDataReceiver
        // and playlistListener.
        currentOrbitInfoProvider = OrbitInfoProvider(
            retrofit,
            playerConfiguration,
            streamDataReceiver,
            secondaryApiErrorListener,
        ).apply { setUpCurrentOrbit() }

        setMetaListeners()
    }

    internal suspend fun updateSocdem(isStart: Boolean) {
        val socdem = playerConfiguration.socdem
        val apiUrl = socdem.apiUrl
        // Socdem is updated only when both an API URL and a token are configured.
        if (apiUrl.isNullOrEmpty()) return
        val token = socdem.token
        if (token.isNullOrEmpty()) return
        SocdemProvider.updateSocdemData(
            context,
            socdem,
            socdem.apiUrl,
            isStart,
            retrofit,
            apiMustacheResolver,
            playerConfiguration.epgId,
            valvoroStatisticTracker,
        )
    }

    /**
     * Builds a fresh player from the configuration and the listeners stored in this fragment, so a
     * recreated player behaves like the previous one.
     */
    private fun createPlayer(): ModernValvoroTVPlayer {
        val arguments = arguments
        return ModernValvoroTVPlayer(
            requireContext(),
            liveStreamVideoPanel,
            playerConfiguration.userAgent,
            arguments?.getBoolean("is_tunneling_enabled", false) ?: false,
            playerContainer,
            tvisContainer,
            playerConfiguration.isTvPlayer,
            simpleExoPlayerView ?: throw(RuntimeException("Player view is null")),
            completionCallbacks,
            bufferingPlayerListener,
            adEventsListener,
            isPictureInPicture,
            isFirstStart,
            AdPlayerSettings(
                adQuartile = AdQuartile.getQuartileByNumber(playerConfiguration.adLoadOnQuartile),
                midrollSlotDurationBehaviour = playerConfiguration.midrollSlotDurationBehaviour,
                onURLClick = { adClickListener.onAdClicked(it) },
                isMidrollSkippable = !playerConfiguration.isMidrollSkipDisabled,
                isUseMultiVast = playerConfiguration.isUseMultiVast,
            ),
            arguments?.getBoolean("is_software_ad_render", false) ?: false,
            playerConfiguration,
            playerInitStartTime,
            playerConfiguration.prerollsIntervalSec,
            playerConfiguration.allowedAdvertDomains,
        ).apply {
            // The cap uses the last known view size, which is Int.MAX_VALUE before the first
            // layout.
            if (playerConfiguration.isAutoCappingEnabled) {
                setMaxResolution(viewHeight, viewWidth)
            }
            setAutoCappingIsEnabled(playerConfiguration.isAutoCappingEnabled)
            if (playerConfiguration.isForcedCappingEnabled) {
                setForceCappingBitrate(playerConfiguration.forcedCappingMaxBitrateKbps)
            }
            // Aesthete capping is applied only outside TV mode.
            if (playerConfiguration.isAestheteCappingEnabled && !playerConfiguration.isTvPlayer) {
                setAestheteCappingBitrate(playerConfiguration.aestheteCappingMaxBitrateKbps)
            }
            vastViewOverlayProducer
                ?.let { setVastViewOverlayProducer(it) }
            setOnFetchAvailableQualitiesListener(fetchAvailableQualitiesListener)
            setOnSubtitlesAvailableListener(onSubtitlesAvailableListener)
            setOnStateChangedListener(playerStateListener)
            // Cast availability is reported as false while no cast service exists; otherwise it
            // needs a castable player state and at least one available device.
            setOnChromeCastStateAvailableListener(object : ValvoroTVPlayer.OnChromeCastStateChangedListener {
                override fun onStateChanged(state: VideoPlayer.State) {
                    if (chromeCastService == null) {
                        chromeCastIsAvailableListener.onChromeCastIsAvailableListener(false)
                    } else {
                        chromeCastIsAvailableListener.onChromeCastIsAvailableListener(
                            isStateCorrectForChromeCast(state) && chromeCastService?.isAvailableDevices() == true,
                        )
                    }
                }
            })
        }
    }

    internal fun initValvoroTracker(trackingConfig: Tracking) {
        // Any previous tracker is released first so only one tracker reports at a time.
        clearTracker()
        initSecondaryApiErrorListener()
        val trackingConfigMapper = TrackingConfigMapper.mapConfigToInfo(trackingConfig)
        // Reuses the fragment's counter resolver; once release has cleared it, a new unstored one
        // is created for this tracker.
        val timeCountsResolver = timeCountsResolver ?: TimeCountsResolver()
        val trackingMustacheResolver = TrackingMustacheResolver(timeCountsResolver)
        valvoroStatisticTracker = ValvoroStatisticTracker(
            trackingConfigMapper,
            trackingMustacheResolver,
            timeCountsResolver,
            playerConfiguration.userAgent,
        )
    }

    private fun initSecondaryApiErrorListener() {
        // Both callbacks read valvoroStatisticTracker at call time, so they follow tracker
        // replacement and do nothing after clearTracker.
        secondaryApiErrorListener = object : SecondaryApiErrorListener {
            override fun onParseResponseError(apiUrl: String?, e: Throwable?) {
                valvoroStatisticTracker?.onApiParseResponseError(apiUrl, e)
            }

            override fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) {
                valvoroStatisticTracker?.onApiRequestHttpErrorCode(httpErrorCode, apiUrl, e)
            }
        }
    }

    private fun initEpgProvider(epgUrl: String?) {
        // A null URL keeps any existing provider running.
        epgUrl ?: return
        // The old provider is released before the replacement, so two providers never refresh at
        // the same time.
        epgProvider?.releaseEpgProvider()
        val epgApiListener = object : EpgApiListener {
            override fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable?) {
                secondaryApiErrorListener.onRequestHttpErrorCode(httpErrorCode, apiUrl, e)
            }

            override fun onEpgApiParseResponseError(apiUrl: String, e: Throwable?) {
                secondaryApiErrorListener.onParseResponseError(apiUrl, e)
            }
        }
        val epgInternalListener = object : InternalEpgListener {
            override fun newProgramStarted(program: Program) {
                // The host callback and the title update are posted to the main thread; the socdem
                // update runs in a separate coroutine, so a slow socdem request does not delay
                // them.
                coroutineScope.launch(Dispatchers.Main) {
                    epgListener.newProgramStarted(program.toClientProgram())
                    liveStreamVideoPanel.setProgramTitle(program.title)
                }

                coroutineScope.launch {
                    updateSocdem(false)
                }
            }

            override fun onTvisUrlChanged() {
                // TVIS is restarted only on a ModernValvoroTVPlayer that has left the NULL state.
                // Otherwise the URL change is ignored.
                val valvoroTVPlayer = (valvoroTVPlayer as? ModernValvoroTVPlayer)
                    ?.takeIf { it.state != VideoPlayer.State.NULL }
                    ?: return

                // Player should restart TVIS
                valvoroTVPlayer.startTvisServiceIfNeed()
            }
        }
        val epgInitialData = EpgInitialData(
            epgUrl,
            playerConfiguration.epgApiRequestRepeatSec,
            playerConfiguration.epgRefreshRepeatSec,
        )
        epgProvider = EpgProvider(
            epgInitialData,
            epgInternalListener,
            epgApiListener,
            retrofit,
        )
    }

    /**
     * Starts playback from the stream chosen by liveStreamInfoResolver; it expects
     * playlistListener or restartPlayer to have set up the resolver and a player beforehand.
     */
    private fun startPlayer(autoPlayback: Boolean) {
        // DRM info has to be set before the data source is built, because the mapper reads
        // drmInfo.
        initDrmInfo()
        mRestoring = false

        valvoroTVPlayer?.onVideoResolutionChangedListener(object :
            VideoPlayer.OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(width: Int, height: Int) {
                mValvoroTVPlayerListener.onVideoResolutionChanged(width, height)
            }
        })
        // With no resolver, an IllegalArgumentException is thrown to the caller; only an empty URL
        // queue is turned into an LS error.
        val currentStreamData: SourceInfo = try {
            liveStreamInfoResolver?.actualStreamData
                ?: throw IllegalArgumentException("No stream data")
        } catch (exception: EmptyUrlsQueueException) {
            // restricting access to stream
            processError(ErrorId.LS, null)
            return
        }

        playerDataSource = PlayerDataSourceMapper.mapDataToLivePlayerDataSource(
            currentStreamData,
            drmInfo,
            playerConfiguration,
            autoPlayback,
            geoInfo,
            orbitDependentlyDataSource,
            secondaryApiErrorListener,
            needToShowPreRoll,
        )

        val parsedUri = currentStreamData?.stream?.url?.let(Uri::parse)
        // The query part of the stream URL is passed to the tracker, or an empty string when there
        // is none.
        valvoroStatisticTracker?.setStreamPathParams(parsedUri?.query.orEmpty())

        context?.let {
            // The quality last saved in shared preferences is applied before start so the first
            // segments use it.
            valvoroTVPlayer?.selectedQuality = QualityUtils.getFromSharedPreferences(it)
        }

        valvoroTVPlayer?.start(
            playerDataSource!!,
            isHiddenState,
            valvoroStatisticTracker,
            epgProvider,
        )

        runInMainThread {
            mValvoroTVPlayerListener.onInitValvoroTVPlayer(valvoroTVPlayer)
        }
        // The logo and the progress bars are hidden once start has been requested.
        hideValvoroWelcomeMessage()
    }

    fun retry() {
        // When the config is complete, the same config is kept and the stream is requested again;
        // while it is still in progress, the config is reloaded; other states do nothing.
        when (playerConfiguration.configurationState) {
            PlayerConfiguration.ConfigurationState.COMPLETE -> {
                isNeedToGetNewLiveStreamInfo = true
                valvoroTVPlayer?.apply {
                    stopAdIfNeed()
                    cancel()
                    // The progress bar is shown here regardless of isProgressBarVisible;
                    // showProgressbar in restartPlayer then applies that setting.
                    largeProgressBar.visibility = View.VISIBLE
                }

                // Without a configured timeout, no buffering checker is started for the retry.
                playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec?.let {
                    setupBufferingTimeoutChecker(it)
                }
                restartPlayer()
            }

            PlayerConfiguration.ConfigurationState.IN_PROGRESS -> {
                coroutineScope.launch {
                    reInitializePlayerFromRemoteConfig(currentConfigUrl ?: configFromArgs)
                }
            }
            else -> {}
        }
    }

    private suspend fun reInitializePlayerFromRemoteConfig(rawRemoteConfigUrl: String) {
        // The current player is stopped before the config reloads, so the old stream does not keep
        // playing meanwhile.
        valvoroTVPlayer?.stopAdIfNeed()
        valvoroTVPlayer?.cancel()
        valvoroTVPlayer?.stop()
        initializePlayerFromRemoteConfig(rawRemoteConfigUrl)
    }

    /**
     * By default it autoplays unless the fragment is restoring; it always builds a new player and
     * either requests stream data again or starts directly from the current resolver.
     */
    internal fun restartPlayer(isAutoPlay: Boolean = !mRestoring) {
        Loggi.d(TAG, "restartPlayer")
        valvoroTVPlayer?.stop()
        showProgressbar()
        // The tracker is released but not cleared, so startPlayer passes the same object to the
        // new player.
        valvoroStatisticTracker?.releaseTracker()

        valvoroTVPlayer = createPlayer()
        simpleExoPlayerView?.let {
            valvoroTVPlayer?.setDisplay(it)
        } ?: return

        // The flag is consumed here, so only the first restart after retry requests fresh orbit
        // and stream info.
        if (isNeedToGetNewLiveStreamInfo) {
            isNeedToGetNewLiveStreamInfo = false

            currentOrbitInfoProvider = OrbitInfoProvider(
                retrofit,
                playerConfiguration,
                streamDataReceiver,
                secondaryApiErrorListener,
            ).apply { setUpCurrentOrbit() }
        } else {
            startPlayer(isAutoPlay)
        }
    }

    private fun releasePlayer() {
        // The player is stopped before the reference is dropped.
        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null
    }

    private fun releaseTimeCountersResolver() {
        timeCountsResolver?.release()
        timeCountsResolver = null
    }

    private fun releaseEpgProvider() {
        epgProvider?.releaseEpgProvider()
        epgProvider = null
    }

    internal fun openBrowser(url: String) {
        Loggi.d(TAG, "Open browser with url = $url")
        // control characters are dropped, then leading and trailing ones up to the space
        val cleanUrl = Regex("[\\r\\n\\t]").replace(url, "").trim { it <= ' ' }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(cleanUrl)
        val activity = activity
        // Only starts an activity when one can handle the URL, so an unhandled scheme does nothing
        // instead of throwing.
        if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
            startActivity(intent)
        }
    }

    internal fun removePlayerAndShowError(errorCode: String?) {
        // The player is discarded, not only stopped, so a later retry or restart creates a new
        // one.
        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null
        processError(ErrorId.LS, errorCode)
    }

    private fun initDrmInfo() {
        // DRM info is rebuilt on every start; streams that need none have it reset to null.
        if (liveStreamInfoResolver?.isNeedDrmInfo == true) {
            generateDrmInfo()
        } else {
            drmInfo = null
        }
    }

    private fun initAdContainer(parentView: View) {
        playerContainer = parentView.findViewById(R.id.ad_container)
        playerContainer.setBackgroundColor(playerConfiguration.backgroundColor)

        tvisContainer = parentView.findViewById(R.id.tvis_container)
    }

    private fun generateDrmInfo() {
        try {
            // Widevine is used with the configured secure API URL as the license address and no
            // extra request properties.
            drmInfo = DrmInfo(
                DrmUtils.DrmScheme.WIDEVINE.schemeName,
                playerConfiguration.apiSecureUrl,
                arrayOf<String?>(),
                false,
            )
        } catch (e: UnsupportedDrmException) {
            e.printStackTrace()
        }
    }

    internal fun finishActivityIfExist() {
        activity?.finish()
    }

    fun setAdEventsListener(listener: AdEventsListener) {
        // Stored for future players and also pushed into the current one.
        adEventsListener = listener
        valvoroTVPlayer?.setAdEventsListener(adEventsListener)
    }

    fun setAdClickListener(listener: AdClickListener?) {
        // Null restores the default browser-opening listener.
        adClickListener = listener ?: defaultAdClickListener
    }

    /**
     * Providers and calls are released before the player. Only the children of coroutineScope are
     * cancelled, so this fragment instance can launch coroutines again after release. The companion
     * flags are reset for the next instance.
     */
    fun release() {
        releaseEpgProvider()
        cancelActiveCalls()
        clearTracker()
        releasePlayer()
        releaseTimeCountersResolver()
        chromeCastService?.stop()
        cafScannerJob?.cancel()
        bufferingTimeoutCheckerJob?.cancel()
        fullscreenCheckerJob?.cancel()
        reserveFlagCheckerJob?.cancel()
        beforeForceCappingCheckJob?.cancel()
        forceCappingCheckerJob?.cancel()
        coroutineScope.coroutineContext.cancelChildren()
        playerInitCompleted = false
        firstPlayOrAdTracked = false
    }

    private fun cancelActiveCalls() {
        // Both pending provider calls are aborted and their references dropped, so late callbacks
        // find no provider to clear.
        cancelActiveLiveStreamInfoProviderCall()
        cancelActiveOrbitInfoProviderCall()
    }

    private fun cancelActiveLiveStreamInfoProviderCall() {
        currentLiveStreamInfoProvider?.cancelActiveCall()
        currentLiveStreamInfoProvider = null
    }

    private fun cancelActiveOrbitInfoProviderCall() {
        currentOrbitInfoProvider?.cancelActiveCall()
        currentOrbitInfoProvider = null
    }

    internal fun clearTracker() {
        valvoroStatisticTracker?.releaseTracker()
        valvoroStatisticTracker = null
    }

    private fun trackError(
        errorTitle: String,
        throwable: Throwable,
        errorCode: String,
        errorType: ErrorId,
    ) {
        valvoroStatisticTracker?.mainContentError(errorTitle, throwable, errorCode, errorType)
    }

    private fun processError(errorId: ErrorId, individualErrorCode: String?) {
        // The dialog gets the specific ErrorId, while the host listener only gets the broader
        // error code derived from it.
        val errorCode = errorId.extractErrorCode()
        // The host listener is notified before the dialog handler runs, on the main thread, since
        // this can be called from the IO config loader.
        runInMainThread {
            mValvoroTVPlayerListener.onErrorValvoroTVPlayer("Live Stream Info ErrorType", errorCode)
            valvoroTVPlayerErrorHandler.handleError(errorId, individualErrorCode)
        }
    }

    /**
     * Remote-config data or network failures give REMOTE_CONFIG, API1 network errors give NETWORK,
     * and every other id, including API0IU and null, gives LIVE_STREAM.
     */
    private fun ErrorId?.extractErrorCode() =
        when (this) {
            ErrorId.API0DE,
            ErrorId.API0NW,
            -> VideoPlayer.ErrorCode.REMOTE_CONFIG

            ErrorId.API1NW,
            ErrorId.API1UN,
            -> VideoPlayer.ErrorCode.NETWORK

            else -> VideoPlayer.ErrorCode.LIVE_STREAM
        }

    private fun showValvoroLogo() {
        valvoroLogo.visibility = View.VISIBLE
        // The small progress bar under the logo follows isProgressBarVisible, and the large bar is
        // hidden while the logo shows.
        if (playerConfiguration.isProgressBarVisible) {
            logoProgressBar.visibility = View.VISIBLE
        } else {
            logoProgressBar.visibility = View.GONE
        }
        largeProgressBar.visibility = View.GONE
    }

    /**
     * Shows the large bar only if the configuration allows progress bars; otherwise it hides it.
     */
    private fun showProgressbar() {
        if (playerConfiguration.isProgressBarVisible) {
            largeProgressBar.visibility = View.VISIBLE
        } else {
            largeProgressBar.visibility = View.GONE
        }
    }

    /**
     * With the logo hidden, the large progress bar takes the place of the logo's small one.
     */
    private fun hideValvoroLogo() {
        valvoroLogo.visibility = View.GONE
        logoProgressBar.visibility = View.GONE
        showProgressbar()
    }

    internal fun hideValvoroWelcomeMessage() {
        valvoroLogo.visibility = View.GONE
        logoProgressBar.visibility = View.GONE
        largeProgressBar.visibility = View.GONE
    }

    internal fun hideWelcomeProgressBar() {
        logoProgressBar.visibility = View.GONE
        largeProgressBar.visibility = View.GONE
    }

    internal fun showDefaultBlackoutMessage() {
        defaultBlackoutMessage.visibility = View.VISIBLE
    }

    internal fun hideDefaultBlackoutMessage() {
        defaultBlackoutMessage.visibility = View.INVISIBLE
    }

    /**
     * Shows the cast overlay in the player container while streaming to a cast device; it does
     * nothing if the layout has no cast view.
     */
    internal fun hideViewsForChromecast() {
        playerContainer.findViewById<View?>(R.id.cast_layout)?.let {
            it.visibility = View.VISIBLE
        }
    }

    internal fun showViewsAfterChromecast() {
        playerContainer.findViewById<View?>(R.id.cast_layout)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Restarts cast discovery for the given sender; it returns at once when there is no sender.
     */
    internal suspend fun startCastDiscovery(cafSender: CafSender?) {
        cafSender ?: return

        multicastLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }

        val wifiManager = context?.applicationContext?.getSystemService(
            Context.WIFI_SERVICE,
        ) as? WifiManager

        val cm = context?.applicationContext?.getSystemService(
            Context.CONNECTIVITY_SERVICE,
        ) as? ConnectivityManager
        val netInfo = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // With Wi-Fi off, an active cast is ended and local playback restarts with autoplay; the
        // host is then told that streaming stopped and casting is unavailable.
        if ((wifiManager?.isWifiEnabled != true)) {
            chromeCastService?.let {
                if (it.isStreaming) {
                    showViewsAfterChromecast()
                    restartPlayer(true)
                    it.stop()
                }
            }

            chromeCastStreamListener.onStreamStop()

            chromeCastIsAvailableListener.onChromeCastIsAvailableListener(false)
            return
        }

        // Discovery needs the device's Wi-Fi IP address; without one the method returns and no
        // lock or service is created.
        if (netInfo?.isConnected == true) {
            val address = NetworkUtils.getDeviceIpAddress(wifiManager) ?: return
            // A multicast lock is needed to receive discovery traffic on Wi-Fi; it is reference
            // counted and released in onPause or on the next attempt.
            multicastLock = wifiManager.createMulticastLock(this::class.java.name).apply {
                this?.setReferenceCounted(true)
                this?.acquire()
            }
            // Any previous service is stopped before the new one starts, so only one discovers at
            // a time.
            chromeCastService?.stop()
            chromeCastService = ChromeCastService(cafSender).apply {
                startDiscovery(address)
                // Each device list change reports availability again, using the current player
                // state.
                onDeviceListChanged {
                    chromeCastIsAvailableListener.onChromeCastIsAvailableListener(
                        (isStateCorrectForChromeCast && chromeCastService?.isAvailableDevices() == true),
                    )
                }
            }
        } else {
            // Wi-Fi is on but not yet connected, so discovery is retried every CAF_RESTART_TIMEOUT
            // until the connection is up or the job is cancelled.
            delay(CAF_RESTART_TIMEOUT)
            startCastDiscovery(cafSender)
        }
    }

    internal fun setGoogleAdId() {
        // Does nothing when no ad id is configured or no tracker exists.
        playerConfiguration.googleAdId?.let { valvoroStatisticTracker?.setGoogleAdId(it) }
    }

    @Deprecated(message = "No longer used")
    fun setCloseActivityOnRelease(close: Boolean) {
        // No Operation
    }

    companion object {
        private const val TAG = "ValvoroTVPlayerFragment"
        private const val KEY_PRE_ROLL_COMPLETED = "pre_roll_completed"
        private const val KEY_MAIN_VIDEO_PLAYBACK_COMPLETED =
            "main_video_playback_completed"
        private const val RECEIVER_TAG = "RECEIVER_WIFI"
        /**
         * Milliseconds between cast discovery retries while Wi-Fi is not connected.
         */
        private const val CAF_RESTART_TIMEOUT = 2000L

        /**
         * Shared by every fragment instance in the process; release resets this flag and
         * firstPlayOrAdTracked for the next player.
         */
        var playerInitCompleted: Boolean = false

        var firstPlayOrAdTracked: Boolean = false

        @JvmStatic
        fun createNewInstance(arguments: Bundle?) = ValvoroTVPlayerFragment().also {
            it.arguments = arguments
        }

        /**
         * Milliseconds between fullscreen checks.
         */
        private const val FULLSCREEN_CHECK_TIMEOUT = 5000L
        /**
         * Milliseconds between reserve URL checks in setupReserveFlagJob.
         */
        private const val RESERVE_FLAG_REQUEST_TIMEOUT =
            60_000L

        /**
         * Share of the screen area the visible view must reach to count as fullscreen.
         */
        private const val FULLSCREEN_RATIO = 0.9f
    }
}
