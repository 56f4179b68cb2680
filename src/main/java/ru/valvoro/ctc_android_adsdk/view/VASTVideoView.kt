/*
 * Plays one VAST video ad inside a FrameLayout and reports its progress through tracking URLs,
 * listeners and a state flow. The host calls `prepare` first, which stores the model and settings,
 * builds a `PlayerItem` and picks an overlay. It then calls `play`, which attaches the overlay and
 * runs the play action on the main thread. `PlayerItem` is the player layer's delegate: player
 * state changes drive tracking requests, the loading, skip and close flags, and the end-of-ad
 * steps. Overlay button presses come back through the `VastViewOverlayListener` callbacks, which
 * forward to `PlayerItem`. All coroutines run in this view's own scope, which `release` cancels.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.PlayerLayerView
import ru.valvoro.ctc_android_adsdk.PlayerLayerViewDelegate
import ru.valvoro.ctc_android_adsdk.PlayerState
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.VastAdMeta
import ru.valvoro.models.AdViewState
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VastVideoModel
import ru.valvoro.models.VideoClick
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

/**
 * Acts as the ad view, the overlay's action listener and its own coroutine scope, so every
 * `launch` in this class is tied to `job`.
 */
class VASTVideoView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VastViewOverlayListener, AdView, CoroutineScope {

    /**
     * Creative length in milliseconds, set by `prepare` and returned by `getAdDuration`.
     */
    private var duration = 0

    /**
     * Holds the ad being shown. Nearly every method reads it with `?.`, so before `prepare` they
     * do nothing or return null.
     */
    internal var model: VastVideoModel? = null
    private var playerItem: PlayerItem? = null
    internal var settings: VastSettings? = null

    /**
     * Passed to the player when the creative URL is prepared, and disposed in `release`.
     */
    internal val preLoadingService = VideoPreLoadingService(context)

    /**
     * Starts as `Playing`. `onKeyDown` replaces it with `KeyClicked`, and callers observe it
     * read-only through `state`.
     */
    internal val _state: MutableStateFlow<AdViewState> = MutableStateFlow(AdViewState.Playing)

    private val playerLayer: PlayerLayerView

    /**
     * A SupervisorJob, so one failed tracking or network coroutine does not cancel its siblings or
     * the view's other work.
     */
    private val job: CompletableJob = SupervisorJob()

    internal var vastViewOverlay: VastViewOverlay? = null

    /**
     * Any `launch` without an explicit dispatcher runs on `Dispatchers.Default`, and the UI
     * updates therefore switch to `Dispatchers.Main` themselves.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job
    override val state: StateFlow<AdViewState> = _state.asStateFlow()
    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Callback for tracking requests. A failed request is reported to the processing listener with
     * the failing URL and HTTP status; a successful one is ignored.
     */
    val onTrackingFailed: (Boolean, String, Int) -> Unit = { isSuccess, adTrackingUrl, adTrackingFailedHttpStatus ->
        if (!isSuccess) {
            settings?.vastProcessingListener?.onTrackingFailed(makeAdData(adTrackingUrl, adTrackingFailedHttpStatus))
        }
    }

    /**
     * Created lazily, so the caching work starts on IO only on first access. Repeated
     * `beginCaching` calls then await the same Deferred instead of starting it again.
     */
    private val cachingDeferred: Deferred<Unit> by lazy {
        async(Dispatchers.IO) {
            cachingDeferredWork(this@VASTVideoView)
        }
    }

    init {
        // Inflates the layout into this view. `playerLayer` must be found here because it is a
        // non-null `val` that `PlayerItem` reads in its own init.
        LayoutInflater.from(context).inflate(R.layout.view_vast_v, this, true)
        playerLayer = findViewById(R.id.player_layer)
    }

    /**
     * Inner class, so it shares `model`, `settings`, `vastViewOverlay` and the coroutine scope of
     * the enclosing view. It handles both user actions and player callbacks for the current ad.
     */
    internal inner class PlayerItem : UserPlayerActions, PlayerLayerViewDelegate {

        val player: PlayerLayerView
        /**
         * While active, this item receives the player's callbacks. Deactivating it detaches the
         * listener and pauses playback, so no further state changes reach it.
         */
        override var isActive: Boolean = false
            set(value) {
                field = value
                if (value) {
                    player.listener = this
                } else {
                    player.listener = null
                    player.pause()
                }
            }

        /**
         * Each assignment posts a UI update to the main thread, so the stored value and the shown
         * spinner can briefly differ.
         */
        private var isLoading: Boolean = true
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    updateIsLoading(this@VASTVideoView, value)
                }
            }
        private var isPlaying: Boolean = false
        private var canGoTo: Boolean = false

        // Going to the ad by its label is never allowed on a TV player
        internal var canGoToByLabel: Boolean = false
            set(value) {
                // For example, with `isTvPlayer` true, assigning true stores false. The stored
                // field, not the argument, is what gets pushed to the UI.
                field = value && !(settings?.isTvPlayer ?: false)
                launch(Dispatchers.Main) {
                    updateCanGoToByLabel(this@VASTVideoView, field)
                }
            }

        internal var canSkip: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    updateCanSkip(this@VASTVideoView, field)
                }
            }

        internal var canClose: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    updateCanClose(this@VASTVideoView, field)
                }
            }

        /**
         * The getter reads the view's `isClickable` and ignores the backing field. The setter
         * keeps the field, the view and the overlay in step.
         */
        private var interactive: Boolean = false
            get() = this@VASTVideoView.isClickable
            set(value) {
                field = value
                this@VASTVideoView.isClickable = value
                vastViewOverlay?.isInteractive(value)
            }

        /**
         * Remembers the last ad whose start was tracked, so a second `ReadyToPlay` for the same
         * `adId` does not send start, impression and creativeView again.
         */
        private var lastAdId: String? = null

        init {
            player = playerLayer
            isActive = true
        }

        override fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState) {
            when (state) {
                PlayerState.ReadyToPlay -> {
                    val model = model ?: return
                    // Start tracking runs once per ad: custom tracking URLs plus impression URLs
                    // are fired in parallel coroutines, followed by the `start` and `creativeView`
                    // events.
                    if (lastAdId != model.adId) {
                        lastAdId = model.adId

                        val customUrlTracking = model.extensions
                            .filterIsInstance<Extension.CustomTracking>()
                            .mapNotNull { it.value }
                        val impressionTracking = model.impression.mapNotNull { Uri.parse(it) }

                        val trackingUrls = customUrlTracking + impressionTracking
                        trackingUrls.forEach { trackingUrl ->
                            launch {
                                sendStartTracking(this@VASTVideoView, trackingUrl)
                            }
                        }
                        track(TrackingEvent.EventType.start)
                        track(TrackingEvent.EventType.creativeView)
                    }

                    // Taps are enabled only once the player is ready, and this happens on every
                    // `ReadyToPlay`, not only the first one per ad.
                    interactive = true

                    // Ready listeners are notified each time, even for a repeated ready state of
                    // the same ad.
                    multicast(readyToPlayListener(this@VASTVideoView))
                }
                // During buffering, the loading indicator is shown only when the player reports it
                // is playing.
                PlayerState.Buffering -> isLoading = player.isPlaying
                PlayerState.BufferFinished -> isLoading = false
                // Reaching the end counts as success, and a player error runs the error path.
                // Other states are ignored.
                PlayerState.PlayedToTheEnd -> success()
                PlayerState.Error -> error()
                else -> {}
            }
        }

        override fun playerBitrateChanged(
            player: PlayerLayerView,
            oldBitrate: Double,
            newBitrate: Double
        ) = Unit

        override fun playerPlayTimeDidChange(
            player: PlayerLayerView,
            currentTime: Double,
            totalTime: Double
        ) = Unit

        override fun playerLoadedTimeDidChange(
            player: PlayerLayerView,
            loadedDuration: Double,
            totalDuration: Double
        ) = Unit

        override fun playerIsPlaying(player: PlayerLayerView, playing: Boolean) {
            isPlaying = playing
        }

        override fun resume() {
            track(TrackingEvent.EventType.resume)
            player.play()
        }

        override fun pause() {
            track(TrackingEvent.EventType.pause)
            player.pause()
        }

        /**
         * Going to the ad needs `canGoTo`. Label taps also need `canGoToByLabel`, and both cases
         * only ask for confirmation through `showDialog` rather than opening anything.
         */
        override fun goto(context: VastViewGoToContext) {
            if (canGoTo) {
                when {
                    context != VastViewGoToContext.Label -> showDialog(context)
                    canGoToByLabel -> showDialog(context)
                    else -> {}
                }
            }
        }

        /**
         * Tracking is sent before `reset` releases the player. The close action runs
         * asynchronously afterwards.
         */
        override fun close() {
            track(TrackingEvent.EventType.close)
            reset()
            launch {
                closeAction(this@VASTVideoView)
            }
        }

        /**
         * Sends the VAST `skip` event and every SkipAd extension URL, releases the player,
         * notifies skip listeners, then runs the skip playback step in a coroutine.
         */
        override fun skip() {
            track(TrackingEvent.EventType.skip)
            val trackingUrls = model?.extensions
                ?.filterIsInstance<Extension.SkipAd>()
                ?.mapNotNull { it.value }

            trackingUrls?.forEach { trackingUrl ->
                launch {
                    sendSkipTracking(this@VASTVideoView, trackingUrl)
                }
            }
            reset()
            multicast(skipListener(this@VASTVideoView))
            launch {
                skipPlayback(this@VASTVideoView)
            }
        }

        /**
         * Shared teardown for close, skip, success and error. It pauses before releasing, and
         * clears `isPlaying`, which `playerIsPlaying` otherwise maintains.
         */
        override fun reset() {
            player.pause()
            player.releasePlayer()
            isPlaying = false
        }

        fun error() {
            // Error reporting runs on IO, and the playback-side error handling runs on the default
            // dispatcher. Listeners are notified synchronously before the player is released.
            launch(Dispatchers.IO) {
                errorIo(this@VASTVideoView)
            }
            launch {
                errorPlayback(this@VASTVideoView)
            }
            multicast(errorListener(this@VASTVideoView))
            reset()
        }

        private fun success() {
            track(TrackingEvent.EventType.complete)
            launch {
                successAction(this@VASTVideoView)
            }
            reset()
        }

        /**
         * Sends one request per tracking event of the given type, each in its own coroutine. With
         * no model or no matching events, nothing is sent.
         */
        internal fun track(eventType: TrackingEvent.EventType) {
            val trackingUrls = model?.trackingEvents
                ?.filter { it.type == eventType }
                ?.mapNotNull { Uri.parse(it.trackUrl) }

            trackingUrls?.forEach { trackingUrl ->
                launch {
                    sendTracking(this@VASTVideoView, trackingUrl)
                }
            }
        }

        /**
         * Returns the Job so the view's `play` can join it and suspend until the play action on
         * the main thread has finished.
         */
        fun play(): Job = launch(Dispatchers.Main) {
            playAction(this@PlayerItem, this@VASTVideoView)
        }

        /**
         * Resets every per-ad flag and the counter, then registers progress point handlers from
         * the model before pointing the player at the creative. Without a model it returns early.
         */
        internal fun preparePlayerForNewAd() {
            val model = model ?: return

            updateCounter(0.0, model.creativeDuration)
            player.pause()
            isActive = true
            canSkip = false
            canClose = false
            isLoading = true

            interactive = false

            // The ad is clickable only if the first IsClickable extension says so. A missing
            // extension means false.
            canGoTo = model.extensions.filterIsInstance<Extension.IsClickable>()
                .firstOrNull()?.value ?: false

            // A StartTime extension disables label clicks here. With `canGoTo` true, it instead
            // schedules `startTimePoint` at its start time.
            canGoToByLabel = canGoTo
                    && model.extensions.none { it is Extension.StartTime }

            vastViewOverlay?.adTitleText(resources.getText(R.string.default_ad_title).toString())

            // Quartile handlers are placed by creative length; for a 20.0-second creative they are
            // at 5.0, 10.0 and 15.0. The `Any` handler carries the progress listener.
            player.pointsHandlers.addAll(arrayListOf(
                Once(model.creativeDuration * 0.25) {
                    quarterPoint(this, this@VASTVideoView)
                },
                Once(model.creativeDuration * 0.5) {
                    midPoint(this, this@VASTVideoView)
                },
                Once(model.creativeDuration * 0.75) {
                    threeQuarterPoint(this, this@VASTVideoView)
                },
                Any {
                    progressListener(this@VASTVideoView, model)
                }
            ))

            // A VAST skip offset, when present, adds one more handler at that time. SkipTime and
            // SkipTime2 extensions below can add further ones.
            model.skipOffset?.let {
                player.pointsHandlers.add(Once(it) { skipOffsetPoint(this) })
            }

            // Extensions are applied in list order, so a later LinkTxt or AdTitle overrides an
            // earlier one and the default title set above.
            model.extensions.forEach { extension ->
                when (extension) {
                    is Extension.LinkTxt -> {
                        vastViewOverlay?.adLinkText(extension.value)
                    }

                    is Extension.AdTitle -> {
                        vastViewOverlay?.adTitleText(extension.makeAdTitle())
                    }

                    is Extension.AdTune -> {
                        vastViewOverlay?.setTuneMenu(
                            extension.show,
                            extension.token,
                            extension.advertiserInfo
                        )
                    }

                    is Extension.SkipTime -> {
                        player.pointsHandlers.add(
                            Once(extension.value) { skipTimePoint(this) }
                        )
                    }

                    is Extension.SkipTime2 -> {
                        player.pointsHandlers.add(
                            Once(extension.value) { skipTimePoint2(this) }
                        )
                    }

                    is Extension.FiveSecondPoint -> {
                        // The five-second point is fixed at 5.0 whatever the creative length.
                        player.pointsHandlers.add(
                            Once(5.0) { fiveSecondPoint(this@VASTVideoView, extension) }
                        )
                    }

                    is Extension.StartTime -> {
                        if (canGoTo) {
                            player.pointsHandlers.add(Once(extension.value) { startTimePoint(this) })
                        }
                    }

                    else -> {}
                }
            }

            // The listener is reattached before preparing so state changes from the new media
            // reach this item. Playback is then rewound to the start.
            player.listener = this
            player.prepareCacheUrl(
                model.videoUrl,
                settings?.isSoftwareRender ?: false,
                preLoadingService
            )
            player.seek(0.0)
        }

        /**
         * Label clicks also fire every AddClick extension. All non-through click URLs are fired in
         * any case, and only the first clickthrough URL is opened.
         */
        internal fun openAd(goToContext: VastViewGoToContext) {
            if (goToContext == VastViewGoToContext.Label) {
                model?.extensions
                    ?.filterIsInstance<Extension.AddClick>()
                    ?.forEach { addClick ->
                        launch {
                            addClickAction(this@VASTVideoView, addClick)
                        }
                    }
            }

            model?.videoClicks
                ?.filter { it.type != VideoClick.ClickType.through }
                ?.mapNotNull { it.clickUrl }
                ?.forEach { clickUrl ->
                    launch {
                        openClickUrl(this@VASTVideoView, clickUrl)
                    }
                }

            val clickUrl = model
                ?.videoClicks
                ?.firstOrNull { it.type == VideoClick.ClickType.through }
                ?.clickUrl ?: return

            // A host-supplied URL handler takes precedence. Otherwise an ACTION_VIEW intent is
            // used, and if no activity can handle it, the method returns before the close-or-pause
            // step.
            settings?.showUrlHandler?.invoke(clickUrl.toString()) ?: run {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = clickUrl
                if (intent.resolveActivity(context.packageManager) == null) return
                context.startActivity(intent)
            }

            // A true CloseAct extension closes the ad after opening the link; otherwise the ad is
            // only paused.
            val closeStream = model?.extensions
                ?.filterIsInstance<Extension.CloseAct>()
                ?.firstOrNull()
                ?.value ?: false

            if (closeStream) {
                multicast(closeListener(this@VASTVideoView))
                close()
            } else {
                pause()
            }
        }

        private fun showDialog(goToContext: VastViewGoToContext) {
            // The confirmation UI comes from settings. Without a handler in settings, nothing is
            // shown and the ad is not opened.
            settings?.adShowConfirmation?.invoke(dialogListener(this, goToContext, this@VASTVideoView))
        }
    }

    /**
     * Losing window focus pauses the player directly and updates the overlay's play state; focus
     * coming back does not resume.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (!hasWindowFocus) {
            playerLayer.pause()
            vastViewOverlay?.isPlaying(false)
        }
    }

    /**
     * Reports whole seconds to the tracking listener (12.9 becomes 12) and passes the exact values
     * to the overlay, both on the main thread.
     */
    internal fun updateCounter(currentTime: Double, totalTime: Double) {
        launch(Dispatchers.Main) {
            settings?.vastTrackingListener?.onTimeUpdate(currentTime.toInt())

            vastViewOverlay?.updateCounter(currentTime, totalTime)
        }
    }

    /**
     * Builds one error URL per template: the bracket values from settings plus `[ERRORCODE]` fill
     * brackets, then mustaches are filled and empty parameters are stripped. A null list sends
     * nothing.
     */
    internal suspend fun trackError(error: ErrorTracking, errorsUrls: List<String>?) {
        if (errorsUrls == null) return

        val errorsParams = mutableMapOf<String, String>()
        settings
            ?.valuesForBrackets
            ?.let { settingsValues -> errorsParams.putAll(settingsValues) }
        // Set after the settings values, so the error's own code overrides any `[ERRORCODE]` entry
        // from settings.
        errorsParams["[ERRORCODE]"] = error.code.toString()

        val adData = errorsUrls.map {
            it
                .processBrackets(errorsParams)
                .processMustaches(settings?.valuesForMustaches)
                .clearEmptyParams()
        }
        NetworkManager.error(adData, settings)
    }

    /**
     * Publishes each key press on the state flow but still lets the framework handle it, returning
     * its result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        _state.value = AdViewState.KeyClicked(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Snapshot of the current ad for listeners. The banner ID and the AdTune token come from the
     * first matching extensions, and counters come from `AdCounter` at call time.
     */
    internal fun makeAdData(adTrackingUrl: String? = null, adTrackingFailedHttpStatus: Int? = null) = AdData(
        id = model?.adId,
        vastUrl = model?.vastUrl,
        vastSessionId = settings?.sessionId,
        contentUrl = model?.videoUrl,
        contentType = model?.contentType,
        bannerId = model?.extensions?.firstOrNull { it is Extension.BannerId }?.let { it as Extension.BannerId }?.bannerId,
        adTrackingUrl = adTrackingUrl,
        adTrackingFailedHttpStatus = adTrackingFailedHttpStatus,
        erid = model?.extensions?.firstOrNull { it is Extension.AdTune }?.let { it as Extension.AdTune }?.token,
        isAdPod = model?.isAdPod,
        playAdCount = AdCounter.playAdCount,
        requestAdCount = AdCounter.requestAdCount
    )

    override suspend fun getIsAdPod(): Boolean? {
        return model?.isAdPod
    }

    /**
     * Stopping the ad goes through the full skip path, including skip tracking and skip listeners.
     */
    override suspend fun stopAd() {
        playerItem?.skip()
    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        // Any `data` that is not a VastVideoModel, including null, makes this cast throw
        // ClassCastException.
        model = data as VastVideoModel

        // Seconds to milliseconds, truncated: 15.5 becomes 15500, and a missing duration gives 0.
        duration = ((model?.creativeDuration ?: 0.0) * 1000).toInt()

        playerItem = PlayerItem()
        settings = adSettings as? VastSettings
        // Uses the overlay from the settings producer, falling back to the SDK's own overlay. This
        // view is then registered to receive its button actions.
        vastViewOverlay = settings
            ?.vastViewOverlayProducer
            ?.invoke() ?: AdSDKVastViewOverlay(context)

        vastViewOverlay?.setActionListener(this)
    }

    override suspend fun getAdDuration(): Int {
        return duration
    }

    override suspend fun getAdRemainingTime(): Int {
        return 0
    }

    /**
     * Fire-and-forget: the caller is not suspended, and awaiting inside the view's scope ties the
     * caching to `release`.
     */
    override fun beginCaching() {
        launch(Dispatchers.IO) {
            cachingDeferred.await()
        }
    }

    override suspend fun getAllViews(): List<AdView> {
        return listOf(this)
    }

    override suspend fun play(adMsecLeft: Long) {
        // The overlay view is detached from any previous parent first, because adding a view that
        // already has a parent throws.
        if (vastViewOverlay?.view != null) {
            (vastViewOverlay?.view?.parent as? ViewGroup)?.removeView(vastViewOverlay?.view)
        }
        addView(vastViewOverlay?.view)
        // Suspends until the play action finishes. Without a `PlayerItem`, that is before
        // `prepare`, nothing is awaited.
        playerItem?.play()?.join()
    }

    /**
     * Each overlay callback tells the tracking listener first, then forwards to `PlayerItem`.
     */
    override fun onSkip() {
        settings?.vastTrackingListener?.onSkip()
        playerItem?.skip()
    }

    override fun onClose() {
        settings?.vastTrackingListener?.onClose()
        playerItem?.close()
    }

    override fun onGoto(context: VastViewGoToContext) {
        settings?.vastTrackingListener?.onGoTo()
        playerItem?.goto(context)
    }

    override fun onPlay() {
        settings?.vastTrackingListener?.onPlay()
        playerItem?.resume()
        vastViewOverlay?.isPlaying(true)
    }

    /**
     * Releases the player, detaches the overlay and disposes the cache service. Cancelling the
     * context then stops running coroutines and prevents later launches from this view.
     */
    override fun release() {
        playerItem?.reset()
        if (vastViewOverlay?.view != null) {
            (vastViewOverlay?.view?.parent as? ViewGroup)?.removeView(vastViewOverlay?.view)
        }
        preLoadingService.dispose()
        coroutineContext.cancelChildren()
        coroutineContext.cancel()
    }

    /**
     * The ad is exclusive only if the first Exclusive extension says so; with none, the meta
     * reports false.
     */
    override suspend fun getMeta(): AdMeta {
        return VastAdMeta(
            model?.extensions
                ?.filterIsInstance<Extension.Exclusive>()
                ?.firstOrNull()
                ?.value ?: false
        )
    }

    override suspend fun getVastURL(): String? {
        return model?.vastUrl
    }

    override suspend fun getCreativeURL(): String? {
        return model?.videoUrl
    }

    override suspend fun getCreativeMimetype(): String? {
        return model?.contentType
    }

    override suspend fun getCreativeBannerId(): String? {
        return model?.extensions
            ?.filterIsInstance<Extension.BannerId>()
            ?.firstOrNull()?.bannerId
    }

    override suspend fun getErid(): String? {
        return model?.extensions
            ?.filterIsInstance<Extension.AdTune>()
            ?.firstOrNull()?.token
    }
}
