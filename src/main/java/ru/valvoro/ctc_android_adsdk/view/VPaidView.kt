/*
 * Hosts a VPAID creative inside a WebView and connects it to the ad SDK's listeners, tracking and
 * state. prepare stores the model, builds the tracking map, creates the WebView and loads a
 * generated page whose script tag pulls in the creative. When that page finishes loading, startJs
 * fetches the VPAID object, registers its events through a VPaidEventController that is given this
 * view as its listener, and calls initAd. Creative callbacks then arrive as the VPaidEventListener
 * overrides and the @JavascriptInterface methods, which fire tracking URLs, notify multicast
 * listeners and update the state flow. pause, resume and stop are plain JavaScript calls, and
 * close tears the WebView down and ends in Stopped.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.net.toUri

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.executeJs
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.VastAdMeta
import ru.valvoro.models.AdViewState
import ru.valvoro.models.AdViewState.Interaction
import ru.valvoro.models.AdViewState.KeyClicked
import ru.valvoro.models.AdViewState.Playing
import ru.valvoro.models.AdViewState.Stopped
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.ErrorTracking.GeneralVpaidError
import ru.valvoro.models.ErrorTracking.MediaFileNotFoundError
import ru.valvoro.models.ErrorTracking.UndefinedVastError
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.TrackingEvent.EventType
import ru.valvoro.models.VPAIDEvents
import ru.valvoro.models.VPaidModel
import ru.valvoro.models.VideoClick

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

/**
 * Serves as its own CoroutineScope on the main dispatcher, so tracking requests and teardown
 * launched here stop when release cancels the job. It has only a Context constructor, which is why
 * the view-constructor lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
@Suppress("UNUSED")
class VPaidView(private val context: Context) :
    FrameLayout(context),
    AdView,
    VPaidEventListener,
    CoroutineScope {

    //region Properties
    private val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    /**
     * Begins as Playing. It moves to Interaction on a D-pad center press or a creative
     * interaction, to KeyClicked for side arrows, and to Stopped once close finishes.
     */
    override val state: StateFlow<AdViewState> = _state.asStateFlow()

    /**
     * A SupervisorJob keeps one failing child, such as a single tracking request, from cancelling
     * the rest of the scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext = Dispatchers.Main + job

    /**
     * Receives start, quartile, finish and error callbacks, each with this view as the argument.
     */
    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Set in onAdStarted and read by close to work out the elapsed playback time.
     */
    private var adStartTime: Long = 0L
    private var adEndTime: Long = 0L
    private var adRemainingTime: Int = 0
    /**
     * Holds seconds, first from the model and later replaced by onAdDuration. getAdDuration
     * multiplies it by 1000, so 15 becomes 15000.
     */
    private var adDuration: Int = 0

    /**
     * A value of -1 means no volume has been reported yet, so the first onVolumeData call tracks
     * neither mute nor unmute.
     */
    private var lastVolume: Double = -1.0

    /**
     * Set by onAdStarted and onAdPlaying and cleared by onAdPaused. The touch listener uses it to
     * decide whether a tap should resume playback.
     */
    private var isPlaying = false
    /**
     * Set when the window loses focus during playback. The pause is then applied on the next
     * onAttachedToWindow.
     */
    private var needsToBePaused = false


    /**
     * These lateinit fields are only assigned in prepare or prepareWebView. Any callback that runs
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: VPaidModel
    private lateinit var vastEventMap: Map<String, TrackingEvent>

    private lateinit var eventController: VPaidEventController

    private lateinit var webView: WebView

    /**
     * This stays null when the settings passed to prepare are not VastSettings, and every use of
     * it is null-safe.
     */
    internal var settings: VastSettings? = null
    //endregion

    //region Override functions
    init {
        // Taking focus lets D-pad key events reach onKeyDown before the WebView has focus.
        isFocusableInTouchMode = true
        requestFocus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A center press hands focus to the WebView so the creative gets later keys. After that,
        // left and right are no longer reported as KeyClicked because the WebView has focus. Every
        // key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            webView.requestFocus()
            _state.value = Interaction(true)
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!webView.hasFocus()) {
                _state.value = KeyClicked(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (!hasWindowFocus && isPlaying) {
            needsToBePaused = true
        }

        // Regaining focus always calls resumeAd, even when playback was never paused.
        if (hasWindowFocus) {
            resume()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needsToBePaused) {
            pause()
            needsToBePaused = false
        }
    }

    /**
     * Once any navigation has been intercepted, isRedirect stays true, so later onPageFinished
     * calls do not run startJs and re-initialise the creative.
     */
    private val webViewClient = object : WebViewClient() {
        private var isRedirect = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isRedirect) {
                startJs()
            }
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = url.toUri()
            showDialog(uri)

            isRedirect = true
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            showDialog(request.url)

            isRedirect = true
            return true
        }

        override fun onReceivedHttpError(
            view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse
        ) {
            // Only HTTP errors for the creative script URL count here. If model.content cannot be
            // read or parsed, the error is ignored.
            val uri = try {
                model.content.toUri()
            } catch (ex: Exception) {
                return
            }

            if (request?.url != uri) {
                return
            }

            // A 404 is reported as MediaFileNotFoundError and any other status as
            // UndefinedVastError. Error URLs are hit first, then the processing listener, then
            // multicast listeners, and finally close.
            if (errorResponse.statusCode == 404) {
                trackError(MediaFileNotFoundError())
                settings?.adProcessingListener?.onAdError(getAdData(), MediaFileNotFoundError())
            } else {
                trackError(UndefinedVastError())
                settings?.adProcessingListener?.onAdError(getAdData(), UndefinedVastError())
            }
            multicast.invoke { it.onAdError(this@VPaidView) }
            close()
        }
    }

    /**
     * Handed to the network layer for each tracking request. Only failures are reported, together
     * with the URL and HTTP status.
     */
    private val onTrackingFailed: (Boolean, String, Int) -> Unit = { success, adTrackingUrl, statusCode ->
        if (!success) {
            settings?.vastProcessingListener?.onTrackingFailed(getAdData(adTrackingUrl, statusCode))
        }
    }
    //endregion

    //region AdPlayer functions
    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        (data as? VPaidModel)?.let {
            // Data that is not a VPaidModel is ignored, and nothing is set up. The order matters:
            // settings and vastEventMap must exist before any track or hitUrl, and the WebView
            // must be built before it is added and loaded.
            model = it
            adDuration = model.parameters.duration
            this.settings = adSettings as? VastSettings
            this.settings?.vastTrackingListener?.onSizeChanged(0.0, 0.0, 100.0, 100.0)
            vastEventMap = generateTrackingEventMap(model.trackingEvents)
            prepareWebView()
            addView(webView)
            // Loading under an http base URL gives the page an http origin. Its finish triggers
            // startJs through webViewClient.
            webView.loadDataWithBaseURL("http://localhost/", generateHTML(it), "text/html", null, null)
            // This is reported as soon as loading is requested, before the page or creative has
            // actually run.
            this.settings?.vastProcessingListener?.onCreativeLoaded(getAdData())
        }
    }

    override suspend fun getAdDuration() = adDuration * 1000

    /**
     * Holds the last value the creative reported through onAdRemainingTimeChanged. After close it
     * holds the elapsed seconds instead.
     */
    override suspend fun getAdRemainingTime() = adRemainingTime

    override suspend fun getVastURL() = model.vastUrl

    override suspend fun getCreativeURL() = model.content

    override suspend fun getCreativeMimetype() = model.contentType

    override suspend fun getCreativeBannerId(): String? {
        // When several BannerId extensions exist, only the first is used. getErid and getMeta work
        // the same way.
        return model.extensions.filterIsInstance<Extension.BannerId>().firstOrNull()?.bannerId
    }

    override suspend fun getErid(): String? {
        return model.extensions.filterIsInstance<Extension.AdTune>().firstOrNull()?.token
    }

    override suspend fun getIsAdPod() = model.isAdPod

    override suspend fun getMeta(): AdMeta {
        // Defaults to non-exclusive when no Exclusive extension or value is present.
        val exclusive = model.extensions.filterIsInstance<Extension.Exclusive>().firstOrNull()?.value ?: false
        return VastAdMeta(exclusive)
    }

    override suspend fun play(adMsecLeft: Long) {
        // Only the state flow changes here. No resumeAd call is sent to the creative.
        _state.value = Playing
    }

    override suspend fun getAllViews(): List<AdView> {
        return listOf(this)
    }

    override suspend fun stopAd() {
        // stopAd is sent to the creative, then teardown starts at once without waiting for its
        // AdStopped callback.
        stop()
        close()
    }

    override fun release() {
        // The WebView exists only after prepare has run with a VPaidModel, so the check lets
        // release work without it.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        // Cancelling the scope also drops any tracking or error requests still in flight.
        coroutineContext.cancel()
    }

    override fun beginCaching() {

    }

    override fun onAdLoaded() {
        webView.executeJs("$vpaidJsVar.startAd()")
    }

    override fun onAdStarted() {
        isPlaying = true

        // If the host Activity window is not shown, or cannot be found, the ad is paused as soon
        // as it starts.
        if (!isWindowShown()) {
            pause()
        }
        // This is a round trip: the script reads the creative's volume and passes it back through
        // onVolumeData.
        webView.executeJs("$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())")
        adStartTime = System.currentTimeMillis()
        // track only fires names that match keys built from VPAIDEvents in
        // generateTrackingEventMap. Unmatched names send nothing.
        track("AdStarted")
        track("AdVideoStart")
        multicast.invoke { it.onAdStart(this) }
    }

    override fun onAdPlaying() {
        isPlaying = true
        track("AdPlaying")
    }

    @JavascriptInterface
    fun onAdExpanded(isExpanded: Boolean) {
        resizeContainer()
    }

    override fun onAdExpandedChange() {
        // Asks the script to call onAdExpanded with the creative's expanded value.
        webView.executeJs("$jsNsVpaidView.onAdExpanded($vpaidJsVar.getAdExpanded())")
        track("onAdExpandedChange")
    }

    override fun onAdVideoFirstQuartile() {
        track("AdVideoFirstQuartile")
        multicast.invoke { it.onAdFirstQuartile(this) }
    }

    override fun onAdVideoMidpoint() {
        track("AdVideoMidpoint")
        multicast.invoke { it.onAdMidpoint(this) }
    }

    override fun onAdVideoThirdQuartile() {
        track("AdVideoThirdQuartile")
        multicast.invoke { it.onAdThirdQuartile(this) }
    }

    override fun onAdVideoComplete() {
        // Listeners hear about completion before the complete tracking URLs are sent.
        multicast.invoke { it.onAdFinished(this) }
        track("AdVideoComplete")
    }

    override fun onAdImpression() {
        (model.extensions.mapNotNull { (it as? Extension.CustomTracking)?.value } + model.impressions.mapNotNull { it.toUri() }).forEach {
            hitUrl(it)
        }
    }

    override fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean) {
        settings?.vastTrackingListener?.onGoTo()
        (model.videoClicks.filter {
            it?.type != VideoClick.ClickType.through
        }.mapNotNull { it?.clickUrl }).forEach {
            launch {
                hitUrl(it, settings, onTrackingFailed)
            }
        }
        if (playerHandles) {
            // When the player handles the click, the creative's URL is used unless it is empty or
            // the literal "undefined". Otherwise the first through-type click URL is used. For
            // example, a url of "undefined" with one through click opens that click's URL. Both
            // paths go through the confirmation dialog.
            if (url != "undefined" && !url.isNullOrEmpty()) {
                showDialog(url.toUri())
            } else if (model.videoClicks.isNotEmpty()) {
                showDialog(model.videoClicks.firstOrNull { it?.type == VideoClick.ClickType.through }?.clickUrl ?: "".toUri())
            }
        }
    }

    override fun onAdUserAcceptInvitation() {
        track("AdUserAcceptInvitation")
    }

    override fun onAdUserMinimize() {
        track("AdUserMinimize")
    }

    override fun onAdUserClose() {
        webView.clearFocus()
        track("AdUserClose")
        // Closing the creative's own overlay resumes the video.
        resume()
    }

    override fun onAdPaused() {
        isPlaying = false
        // Asks the creative for its remaining time so getAdRemainingTime is current while paused.
        webView.executeJs("$jsNsVpaidView.onAdRemainingTimeChanged(${vpaidJsVar}.getAdRemainingTime())")
        track("AdPaused")
    }

    override fun onAdStopped() {
        close()
    }

    override fun onAdSkipped() {
        // Every SkipAd extension URL is hit before the skip tracking and teardown.
        model.extensions.filterIsInstance<Extension.SkipAd>().forEach {
            it.value?.let { skipUrl ->
                launch {
                    hitUrl(skipUrl, settings, onTrackingFailed)
                }
            }
        }
        track("AdSkipped")
        close()
    }

    override fun onAdVolumeChange() {
        webView.executeJs("$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())")
    }

    override fun onAdDurationChange() {
        webView.executeJs("$jsNsVpaidView.onAdRemainingTimeChanged(${vpaidJsVar}.getAdRemainingTime())")
    }

    override fun onAdRemainingTimeChanged() {
        webView.executeJs("$jsNsVpaidView.onAdRemainingTimeChanged(${vpaidJsVar}.getAdRemainingTime())")
    }

    override fun onAdError() {
        // Unlike onReceivedHttpError, no error URLs are hit here. Listeners are notified and the
        // view closes.
        multicast.invoke { it.onAdError(this) }
        close()
    }

    override fun onAdInteraction() {
        _state.value = Interaction(true)
    }


    //endregion

    @JavascriptInterface
    fun onAdDuration(duration: Int) {
        // Called from the script, and replaces the model's duration with the creative's value in
        // seconds.
        adDuration = duration
    }

    @JavascriptInterface
    fun onAdRemainingTimeChanged(time: Int) {
        adRemainingTime = time
    }

    @JavascriptInterface
    fun onVolumeData(volume: Double) {
        // Only changes between zero and non-zero are tracked. For example, 0.5 to 0.0 tracks
        // AdMute, 0.0 to 0.7 tracks AdUnMute, and 0.5 to 0.3 tracks nothing.
        if (lastVolume > 0 && volume == 0.0) {
            track("AdMute")
        }
        if (lastVolume == 0.0 && volume > 0) {
            track("AdUnMute")
        }

        lastVolume = volume
    }

    //region Private functions

    private fun getAdData(adTrackingUrl: String? = null, adTrackingFailedHttpStatus: Int? = null): AdData {
        // The tracking URL and status are filled only when reporting a failed request. The request
        // and play counts come from the shared AdCounter.
        val bannerId = model.extensions.filterIsInstance<Extension.BannerId>().firstOrNull()
        val adTune = model.extensions.filterIsInstance<Extension.AdTune>().firstOrNull()
        return AdData(
            model.adId,
            model.vastUrl,
            settings?.sessionId,
            model.content,
            model.contentType,
            bannerId?.bannerId,
            adTrackingUrl,
            adTrackingFailedHttpStatus,
            erid = adTune?.token,
            isAdPod = model.isAdPod,
            requestAdCount = AdCounter.requestAdCount,
            playAdCount = AdCounter.playAdCount
        )
    }

    private fun track(eventName: String) {
        // The map only decides which event type a name stands for. Every tracking event of that
        // type is then hit, not just the one stored in the map.
        vastEventMap[eventName]?.type?.let { type ->
            model.trackingEvents.filter { it?.type == type }.mapNotNull { it?.trackUrl?.toUri() }.forEach {
                hitUrl(it)
            }
        }
    }

    private fun isWindowShown(): Boolean {
        // Returns false unless settings are ComplexSettings with an activity provider that returns
        // an Activity whose decor view is shown.
        return (settings as? ComplexSettings)?.activityContext?.invoke()?.let {
            (it as? Activity)?.window?.decorView?.isShown
        } ?: false
    }

    /**
     * Creation and setup of WebView
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun prepareWebView() {
        // The event controller is created here with the new WebView, so it must run before startJs
        // calls registerEvents. This view and the controller are exposed to scripts under the
        // jsNsVpaidView and jsNsVpaidEvents names.
        webView = WebView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            eventController = VPaidEventController(this, this@VPaidView)
            addJavascriptInterface(this@VPaidView, jsNsVpaidView)
            addJavascriptInterface(eventController, jsNsVpaidEvents)
            // Each layout change re-sends the slot size to the creative through resizeAd.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                resizeContainer()
            }
            webChromeClient = object : WebChromeClient() {}
            // The cache is cleared, together with LOAD_NO_CACHE below, so every ad loads the
            // creative script fresh.
            clearCache(true)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(1)
            id = Math.random().toInt()
            webViewClient = this@VPaidView.webViewClient
            // While not playing, a tap resumes the ad and is consumed. While playing, the tap
            // passes through to the creative.
            setOnTouchListener { _, _ ->
                if (!isPlaying) {
                    resume()
                    return@setOnTouchListener true
                }
                return@setOnTouchListener false
            }
            settings.apply {
                // JavaScript is required for the VPAID API, and gesture-free playback lets the
                // creative autoplay. File and content access stay off, while mixed content lets
                // the http-origin page load resources over either scheme.
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)

                domStorageEnabled = true
                allowFileAccess = false
                allowContentAccess = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false
            }
        }
    }

    private fun hitUrl(uri: Uri) {
        // Mustache and bracket macros are filled from settings and empty query parameters are
        // removed. The request then runs on the IO dispatcher, and failures go to
        // onTrackingFailed.
        val url = uri
            .toString()
            .prepareUrl(settings?.valuesForMustaches, settings?.valuesForBrackets)
            .clearEmptyParams()
            .toUri()

        launch(Dispatchers.IO) {
            NetworkManager.touch(url, settings?.httpClientSettings, onTrackingFailed)
        }
    }

    /**
     * Method used to generate tracking event map
     * @param listTrackingEvent [List] of [TrackingEvent]
     * @return [Map] of VPAID event names to their [TrackingEvent]
     */
    private fun generateTrackingEventMap(listTrackingEvent: List<TrackingEvent?>): Map<String, TrackingEvent> {
        // When two events share a type, the later one overwrites the earlier. Types with no case
        // are dropped, and the result is returned as a read-only copy.
        val map: MutableMap<String, TrackingEvent> = LinkedHashMap<String, TrackingEvent>()

        listTrackingEvent.filterNotNull().forEach {
            when (it.type) {
                EventType.creativeView -> map[VPAIDEvents.AD_STARTED] = it
                EventType.skip -> map[VPAIDEvents.AD_SKIPPED] = it
                EventType.start -> map[VPAIDEvents.AD_VIDEO_START] = it
                EventType.firstQuartile -> map[VPAIDEvents.AD_VIDEO_FIRST_QUARTILE] = it
                EventType.midpoint -> map[VPAIDEvents.AD_VIDEO_MID_POINT] = it
                EventType.thirdQuartile -> map[VPAIDEvents.AD_VIDEO_THIRD_QUARTILE] = it
                EventType.complete -> map[VPAIDEvents.AD_VIDEO_COMPLETE] = it
                EventType.acceptInvitation -> map[VPAIDEvents.AD_USER_ACCEPT_INVITATION] = it
                EventType.collapse -> map[VPAIDEvents.AD_USER_MINIMIZE] = it
                EventType.close -> map[VPAIDEvents.AD_USER_CLOSE] = it
                EventType.pause -> map[VPAIDEvents.AD_PAUSED] = it
                EventType.resume -> map[VPAIDEvents.AD_PLAYING] = it
                EventType.mute -> map[VPAIDEvents.AD_MUTE] = it
                EventType.unmute -> map[VPAIDEvents.AD_UNMUTE] = it
                else -> {
                }
            }
        }

        return map.toMap()
    }

    /**
     * Method used to generate HTML template for VPAID
     * @param model [VPaidModel]
     * @return [String] html
     */
    private fun generateHTML(model: VPaidModel): String {
        // The video element and the div are the slots handed to the creative in environmentVars,
        // and both fill the viewport. The script src is the creative URL, the same one
        // onReceivedHttpError compares against.
        return """
        <html>
            <head>
                <meta name="viewport" content="
                    width=device-width
                    height=device-height
                    initial-scale=1.0, 
                    minimum-scale=1.0, 
                    maximum-scale=1.0, 
                    user-scalable=no"></meta>
                <style>
                    html {
                        display: block;
                        overflow: hidden;
                        margin: 0;
                        padding: 0;
                        width: 100vw !important;
                        height: 100vh !important;
                    }
                    body {
                        display: block;
                        overflow: hidden;
                        position: relative;
                        width: 100vw !important;
                        height: 100vh !important;
                        outline: 10px solid #666;
                        margin: 0;
                        padding: 0;
                    }
                    #vpaid-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    #video-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    .valvoro-expanded {
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0 !important;
                        left: 0 !important;
                    }
                    
                    #iframe-slot {
                        width: 100%;
                        height: 100%
                    }
                    
                </style>
            </head>
            <body>
                <video id="video-slot"></video>
                <div id="vpaid-slot">
                    <script src="${model.content}"></script>
                </div>
            </body>
        </html>
    """
    }

    /**
     * Load JS module\
     * Start VPAID video
     */
    private fun startJs() {
        // The order matters: the VPAID object must exist before events are registered, and
        // creativeData and environmentVars must be globals before initAd refers to them.
        webView.executeJs("$vpaidJsVar = window.getVPAIDAd()")

        eventController.registerEvents()

        // JSONObject.quote turns the parameters into a JavaScript string literal, so quotes or
        // newlines inside them are escaped rather than breaking the script.
        val creativeData = "var creativeData = { AdParameters: ${JSONObject.quote(model.parameters.creativeData)}}"
        webView.executeJs(creativeData)

        val environmentVars = """
            var environmentVars = { 
                slot: document.getElementById('vpaid-slot'),
                videoSlot: document.getElementById('video-slot'),
                videoSlotCanAutoPlay: true
            };"""

        webView.executeJs(environmentVars)
        // The handshake result comes back through onVpaidVersion, which stops the ad if the
        // version does not match.
        webView.executeJs("$jsNsVpaidView.onVpaidVersion(${vpaidJsVar}.handshakeVersion('2.0'));")

        // initAd gets the slot's current pixel size, the model's view mode and bitrate, and the
        // two globals defined above.
        webView.executeJs(
            """
            var box = document.querySelector('#vpaid-slot');
            $vpaidJsVar.initAd(
                box.clientWidth, 
                box.clientHeight, 
                "${model.parameters.vpaidViewMode.value}", 
                ${model.parameters.bitrate}, 
                creativeData, 
                environmentVars
            );
        """.trimIndent()
        )

        this.resizeContainer()
    }

    /**
     * Method used to resize container size
     */
    private fun resizeContainer() {
        // The guard skips the resize while the VPAID variable is falsy.
        webView.executeJs(
            """
                if (${vpaidJsVar}) {
                    var box = document.querySelector('#vpaid-slot');
                    ${vpaidJsVar}.resizeAd(box.clientWidth, box.clientHeight, "normal");
                    console.log(box.clientWidth);
                }
            """.trimIndent()
        )
    }

    /**
     * Method used to display dialog
     * @param url
     */
    private fun showDialog(url: Uri) {
        // The ad is paused before asking. A confirmation opens the link, a refusal resumes, and
        // without a confirmation callback the ad simply stays paused.
        pause()
        settings?.adShowConfirmation?.invoke { confirmed ->
            if (confirmed) {
                openLink(url)
            } else {
                resume()
            }
        }
    }

    @JavascriptInterface
    fun onVpaidVersion(version: String) {
        // The version is accepted if any pattern in validVpaidVersions matches it completely.
        val correctVersion = validVpaidVersions.any { regex ->
            regex.matches(version)
        }
        if (!correctVersion) {
            trackError(GeneralVpaidError())
            // Error URLs get the plain GeneralVpaidError, while listeners receive one whose
            // message includes the rejected version.
            val err = GeneralVpaidError("Incorrect VPAID version \"$version\"")
            settings?.vastProcessingListener?.onGotErrorWhileUnwrap(getAdData(), err)
            settings?.vastProcessingListener?.onAdError(getAdData(), err)
            // stopAd is a suspend function, so it is launched on the view's scope rather than
            // called directly from the JavaScript bridge.
            launch {
                stopAd()
            }
        }
    }

    private fun trackError(error: ErrorTracking) {
        // Bracket values from settings are copied first, then [ERRORCODE] is set to the error's
        // code, replacing any value settings supplied for it.
        val params = mutableMapOf<String, String>().apply {
            settings?.valuesForBrackets?.let {
                putAll(it)
            }
            put("[ERRORCODE]", error.code.toString())
        }
        val errorUrls = model.errors.map {
            it.processBrackets(params).processMustaches(settings?.valuesForMustaches).clearEmptyParams()
        }
        launch(Dispatchers.IO) {
            sendErrorRequests(errorUrls, this@VPaidView)
        }
    }

    private fun openLink(link: Uri) {
        // Every AddClick extension URL is hit before the link opens.
        model.extensions.filterIsInstance<Extension.AddClick>().forEach { addClick ->
            launch {
                hitUrl(addClick.value, settings, onTrackingFailed)
            }
        }
        settings?.showUrlHandler?.let {
            it(link.toString())
        } ?: run {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = link
            }
            // If no Activity can handle the link, the method returns here. The CloseAct handling
            // is then skipped and the ad stays paused from showDialog.
            intent.resolveActivity(context.packageManager) ?: return
            context.startActivity(intent)
        }

        // With a true CloseAct extension, listeners are told the ad finished and the creative is
        // stopped. Otherwise it stays paused.
        val closeAct = model.extensions.filterIsInstance<Extension.CloseAct>().firstOrNull()?.value ?: false
        if (closeAct) {
            multicast.invoke { it.onAdFinished(this) }
            stop()
        } else {
            pause()
        }
    }

    private fun close() {
        // The empty handler swallows any exception thrown during teardown so it does not reach the
        // scope.
        val closeExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        // Main.immediate runs the block right away when already on the main thread, instead of
        // posting it.
        launch(Dispatchers.Main.immediate + closeExceptionHandler) {
            webView.clearFocus()
            removeView(webView)
            webView.destroy()
            adEndTime = System.currentTimeMillis()
            // This stores elapsed seconds, rounded. For example, a start at 1000 ms and an end at
            // 16400 ms gives 15.4, which rounds to 15.
            adRemainingTime = ((adEndTime - adStartTime) / 1000.0).roundToInt()
            _state.value = Stopped
        }
    }

    private fun pause() {
        // These controls only work once startJs has assigned the VPAID object to vpaidJsVar.
        webView.executeJs("$vpaidJsVar.pauseAd()")
    }

    private fun resume() {
        webView.executeJs("$vpaidJsVar.resumeAd()")
    }

    private fun stop() {
        webView.executeJs("$vpaidJsVar.stopAd()")
    }


    //endregion
}
