/*
 * Shows a VPAID creative in a WebView and passes its JavaScript events back to Kotlin listeners
 * and tracking pixels. prepare reads the model, builds the tracking map, creates the WebView and
 * loads generated HTML. When the page finishes loading a JS creative, startJs gets the VPAID
 * object, registers events and calls initAd. play starts the ad once the page is loaded and play
 * has been requested, then suspends on a one-second countdown that the creative's remaining time
 * can overwrite and that close sets to zero. Creative events fire URL hits on the IO dispatcher
 * and notify multicast listeners; release destroys the WebView and cancels this view's coroutines.
 */
package ru.valvoro.tvis.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.adstate.VastAdMeta
import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.extensions.executeJs
import ru.valvoro.tvis.extensions.prepareUrl
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.models.Extension
import ru.valvoro.tvis.models.FileType
import ru.valvoro.tvis.models.TrackingEvent
import ru.valvoro.tvis.models.VPAIDEvents
import ru.valvoro.tvis.models.VPaidModel
import ru.valvoro.tvis.settings.ComplexSettings

@SuppressLint("ViewConstructor")
internal class VPaidView(context: Context) : FrameLayout(context), AdView, VPaidEventListener, CoroutineScope {
    /**
     * Coroutines launched from this view (URL hits, error handlers) run under a supervisor, so one
     * failing child does not cancel the others; release cancels them all.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Plain launch calls run on the main thread; hitUrl switches to IO explicitly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private lateinit var model: VPaidModel
    private lateinit var webView: WebView
    private lateinit var eventController: VPaidEventController
    internal var settings: ComplexSettings? = null

    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Keyed by VPAIDEvents names and built in prepare; track reads it, so no event callback may
     * run before prepare.
     */
    private lateinit var vastEventMap: Map<String, TrackingEvent?>

    /**
     * The gap between the wall clock and the player's play head, so getMediaPlayHead advances in
     * real time. Example: setMediaPlayHead(5000) at clock 100000 stores 95000; at clock 102000 the
     * creative reads 7000.
     */
    private var mediaPlayHeadDelta: Long = 0
    /**
     * -1 means no reading yet: it is neither above zero nor equal to zero, so the first
     * onVolumeData call never tracks a mute or unmute.
     */
    private var lastVolume = -1.0
    /**
     * isLoaded and isNeedToPlay let play and onAdLoaded arrive in either order: whichever runs
     * second issues startAd.
     */
    private var isLoaded = false
    private var isNeedToPlay = false
    private var isPlaying = false
    /**
     * Set when window focus is lost during playback and consumed by the next onAttachedToWindow.
     */
    private var needsToBePaused = false
    /**
     * Set by onAdVideoComplete so play does not report onAdFinished a second time.
     */
    private var isAdFinishedReported = false

    /**
     * For these creatives, play sends neither onAdStart nor onAdFinished, and
     * paused/playing/started leave isPlaying alone; onAdInteractiveShow and onAdInteractiveHide
     * drive both instead.
     */
    private var isLongTimeCreative = false

    /**
     * Takes focus at construction so key events reach onKeyDown.
     */
    init {
        this.isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * DPAD center moves focus into the WebView so the creative receives later presses; the key is
     * still passed to super. Relies on prepare having created webView.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            webView.requestFocus()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Losing focus during playback only marks a pause for the next attach; regaining focus always
     * sends resumeAd, even if nothing was paused.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (!hasWindowFocus && isPlaying) {
            needsToBePaused = true
        }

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
     * False when there are no settings, the activityContext provider is missing or returns a
     * non-Activity, or the decor view is not shown.
     */
    private val isWindowShown: Boolean
        get() {
            val activity = settings?.activityContext?.invoke() as? Activity
            return activity?.window?.decorView?.isShown ?: false
        }

    /**
     * Returns silently if data is not a VPaidModel, which leaves model, webView and the tracking
     * map uninitialized.
     */
    override fun prepare(data: Any?, adSettings: ComplexSettings) {
        val model = data as? VPaidModel ?: return

        this.model = model
        this.settings = adSettings

        // Like every extension lookup here, only the first matching extension counts.
        isLongTimeCreative = model.extensions.filterIsInstance<Extension.TVISDisplayLongTime>().firstOrNull()?.value ?: false

        // The initial frame is given in player percentages and defaults to the full player: left
        // 0, top 0, width 100, height 100.
        val width = model.extensions.filterIsInstance<Extension.TVISIFrameWidthInPlayerPercents>().firstOrNull()?.value ?: 100.0
        val height = model.extensions.filterIsInstance<Extension.TVISIFrameHeightInPlayerPercents>().firstOrNull()?.value ?: 100.0
        val top = model.extensions.filterIsInstance<Extension.TVISIFrameTopInPlayerPercents>().firstOrNull()?.value ?: 0.0
        val left = model.extensions.filterIsInstance<Extension.TVISIFrameLeftInPlayerPercents>().firstOrNull()?.value ?: 0.0
        settings?.vastTrackingListener?.onSizeChanged(left, top, width, height)

        // The countdown starts from the suggested duration; onAdRemainingTimeChanged may replace
        // it later.
        timer = model.minSuggestedDuration

        vastEventMap = generateTrackingEventMap(model.trackingEvents)

        // prepareWebView registers the JavaScript interfaces, so it must run before any HTML
        // loads.
        prepareWebView()
        addView(webView)

        webView.loadDataWithBaseURL("http://localhost/", generateHTML(model), "text/html", null, null)
    }

    /**
     * Exclusive is false unless the first Exclusive extension says otherwise.
     */
    override suspend fun getMeta(): AdMeta {
        val exclusive = model.extensions.filterIsInstance<Extension.Exclusive>().firstOrNull()?.value ?: false
        return VastAdMeta(exclusive)
    }

    // Ticks once per second until the timer reaches zero; a negative timer keeps waiting.
    private suspend fun setupCountdown() {
        // Example: timer 3 becomes 2, 1, then 0 with one-second delays between, so the loop ends
        // after about three seconds. close sets it to 0, which ends the loop at the next check.
        while (timer != 0) {
            if (timer > 0) {
                timer--
            }

            delay(1000)
        }
    }

    /**
     * Zeroing the timer makes setupCountdown, and so play, return within one tick.
     */
    private fun releaseCountdown() {
        timer = 0
    }

    /**
     * Listeners always get onTvisStart and onTvisFinished. The ad start/finish pair is skipped for
     * long-time creatives, and finish is also skipped if onAdVideoComplete already reported it.
     * play suspends until the countdown ends.
     */
    override suspend fun play() {
        multicast { it.onTvisStart(this) }
        if (!isLongTimeCreative) {
            multicast { it.onAdStart(this) }
        }
        isNeedToPlay = true
        if (isLoaded) {
            // If the page is not loaded yet, onAdLoaded sends startAd later.
            webView.executeJs("$vpaidJsVar.startAd()")
        }
        setupCountdown()
        if (!isLongTimeCreative && !isAdFinishedReported) {
            multicast { it.onAdFinished(this) }
        }
        multicast { it.onTvisFinished(this) }
    }

    /**
     * The WebView is destroyed only if prepare created it; cancelling the context stops coroutines
     * launched from this view's scope.
     */
    override fun release() {
        if (::webView.isInitialized) {
            webView.destroy()
        }

        coroutineContext.cancel()
    }

    override fun onAdLoaded() {
        isLoaded = true
        if (isNeedToPlay) {
            webView.executeJs("$vpaidJsVar.startAd()")
        }
    }

    /**
     * Every SkipAd extension URL is hit before the skip is tracked and the countdown ends.
     */
    override fun onAdSkipped() {
        for (extension in model.extensions.filterIsInstance<Extension.SkipAd>()) {
            extension.value?.let { hitUrl(it) }
        }
        track("AdSkipped")
        close()
    }

    /**
     * Acts only when the player handles the click. The JavaScript string "undefined" counts as
     * missing, and the first videoClicks URL is used instead, or an empty Uri if its clickUrl is
     * null. With no video clicks, nothing happens.
     */
    override fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean) {
        if (playerHandles) {
            if (url != "undefined" && !url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                showDialog(uri)
            } else {
                if (model.videoClicks.isNotEmpty()) {
                    val uri = model.videoClicks.first()?.clickUrl ?: Uri.parse("")
                    showDialog(uri)
                }
            }
        }
    }

    override fun onAdPaused() {
        if (!isLongTimeCreative) {
            isPlaying = false
        }
        track("AdPaused")
    }

    /**
     * The error report runs in a main-thread coroutine; listeners are told at once, and the
     * countdown ends so play can return.
     */
    override fun onAdError() {
        launch {
            reportAdError()
        }
        multicast {
            it.onAdError(this)
        }
        close()
    }

    override fun onAdPlaying() {
        if (!isLongTimeCreative) {
            isPlaying = true
        }
        track("AdPlaying")
    }

    override fun onAdUserClose() {
        track("AdUserClose")
        close()
    }

    /**
     * If the activity window is not visible, the ad is paused as soon as it starts. The page is
     * then asked for its volume so onVolumeData gets a baseline.
     */
    override fun onAdStarted() {
        if (!isLongTimeCreative) {
            isPlaying = true
        }
        if (!isWindowShown) {
            pause()
        }
        webView.executeJs("$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())")
        track("AdStarted")
    }

    override fun onAdVideoFirstQuartile() {
        track("AdVideoFirstQuartile")
    }

    override fun onAdVideoMidPoint() {
        track("AdVideoMidPoint")
    }

    override fun onAdVideoThirdQuartile() {
        track("AdVideoThirdQuartile")
    }

    override fun onAdVideoComplete() {
        // The flag is set before listeners are notified, so play sees it when its countdown ends.
        isAdFinishedReported = true
        multicast { it.onAdFinished(this) }
        track("AdVideoComplete")
    }

    override fun onAdUserAcceptInvitation() {
        track("AdUserAcceptInvitation")
    }

    override fun onAdUserMinimize() {
        track("AdUserMinimize")
    }

    /**
     * Called from the page with the result of getAdExpanded. It reports the expanded frame
     * extensions or the normal ones, each defaulting to the full player, then asks the creative to
     * resize to the slot.
     */
    @JavascriptInterface
    fun onAdExpanded(adExpanded: Boolean) {
        if (adExpanded) {
            settings?.vastTrackingListener?.onExpanded()

            val width = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedWidthInPlayerPercents>().firstOrNull()?.value ?: 100.0
            val height = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedHeightInPlayerPercents>().firstOrNull()?.value ?: 100.0
            val top = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedTopInPlayerPercents>().firstOrNull()?.value ?: 0.0
            val left = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedLeftInPlayerPercents>().firstOrNull()?.value ?: 0.0
            settings?.vastTrackingListener?.onSizeChanged(left, top, width, height)
            resizeContainer()
        } else {
            val width = model.extensions.filterIsInstance<Extension.TVISIFrameWidthInPlayerPercents>().firstOrNull()?.value ?: 100.0
            val height = model.extensions.filterIsInstance<Extension.TVISIFrameHeightInPlayerPercents>().firstOrNull()?.value ?: 100.0
            val top = model.extensions.filterIsInstance<Extension.TVISIFrameTopInPlayerPercents>().firstOrNull()?.value ?: 0.0
            val left = model.extensions.filterIsInstance<Extension.TVISIFrameLeftInPlayerPercents>().firstOrNull()?.value ?: 0.0
            settings?.vastTrackingListener?.onSizeChanged(left, top, width, height)
            resizeContainer()
        }
    }

    /**
     * A round trip: the page calls back onAdExpanded with the creative's current state.
     */
    override fun onAdExpandedChange() {
        webView.executeJs(
            "$jsNsVpaidView.onAdExpanded($vpaidJsVar.getAdExpanded())"
        )
        track("onAdExpandedChange")
    }

    /**
     * -1 is ignored, so the current countdown continues. Any other value replaces it: 15 means
     * play waits about 15 more seconds, and 0 ends it on the next check.
     */
    @JavascriptInterface
    fun onAdRemainingTimeChanged(value: Int) {
        if (value == -1) return

        timer = value
    }

    /**
     * A round trip: the page passes getAdRemainingTime to onAdRemainingTimeChanged.
     */
    override fun onAdDurationChange() {
        webView.executeJs(
            "$jsNsVpaidView.onAdRemainingTimeChanged($vpaidJsVar.getAdRemainingTime())"
        )
    }

    override fun onAdStopped() {
        close()
    }

    override fun onAdVolumeChange() {
        webView.executeJs(
            "$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())"
        )
    }

    /**
     * For long-time creatives, showing the interactive part is the ad start; the isPlaying check
     * keeps a repeated show from notifying twice.
     */
    override fun onAdInteractiveShow() {
        if (isLongTimeCreative && !isPlaying) {
            isPlaying = true
            multicast { it.onAdStart(this) }
        }
    }

    /**
     * The mirror of onAdInteractiveShow: hiding ends the ad once, and only if it had started.
     */
    override fun onAdInteractiveHide() {
        if (isLongTimeCreative && isPlaying) {
            isPlaying = false
            multicast { it.onAdFinished(this) }
        }
    }

    /**
     * Tracks only transitions. Example: 0.5 to 0.0 tracks AdMute, and 0.0 to 0.3 tracks AdUnMute.
     * Going from the initial -1 to 0.0 tracks nothing but sets 0 as the baseline, so a later rise
     * tracks AdUnMute.
     */
    @JavascriptInterface
    fun onVolumeData(value: Double) {
        if (lastVolume > 0 && value == 0.0) {
            track("AdMute")
        }

        if (lastVolume == 0.0 && value > 0) {
            track("AdUnMute")
        }

        lastVolume = value
    }

    /**
     * Reached from the page through window.getMediaPlayHead, which startJs defines.
     */
    @JavascriptInterface
    fun getMediaPlayHead(): Long {
        return System.currentTimeMillis() - mediaPlayHeadDelta
    }

    override suspend fun setMediaPlayHead(mediaPlayHead: Long) {
        mediaPlayHeadDelta = System.currentTimeMillis() - mediaPlayHead
    }

    /**
     * Every CustomTracking extension URL and every impression URL is hit once per call.
     */
    override fun onAdImpression() {
        val mediaUrls = model.extensions.filterIsInstance<Extension.CustomTracking>().mapNotNull { it.value }
        val mediaFiles = model.impressions.mapNotNull { Uri.parse(it) }

        for (uri in mediaUrls + mediaFiles) {
            hitUrl(uri)
        }
    }

    /**
     * The event name maps to a VAST type, then every tracking entry of that type is hit, not only
     * the one stored in the map. Example: two pause entries mean both URLs fire. A name missing
     * from the map sends nothing.
     */
    private fun track(type: String) {
        vastEventMap[type]?.type?.let { eventType ->
            for (event in model.trackingEvents.filter { it?.type == eventType }) {
                val uri = Uri.parse(event?.trackUrl)
                hitUrl(uri)
            }
        }
    }

    private fun prepareWebView() {
        webView = WebView(context)
        webView.apply {
            // Transparent background, so only the creative's own pixels cover the player.
            setBackgroundColor(0)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            eventController = VPaidEventController(this, this@VPaidView)
            eventController.also { controller ->
                addJavascriptInterface(this@VPaidView, jsNsVpaidView)
                addJavascriptInterface(controller, jsNsVpaidEvents)
            }

            // Any layout change asks the creative to fit the new slot size.
            addOnLayoutChangeListener(View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                resizeContainer()
            })

            webChromeClient = object : WebChromeClient() {}
            clearCache(true)

            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(1)
            id = Math.random().toInt()
            // The qualifier is needed: inside apply, a bare webViewClient would mean the WebView's
            // own property. The class field is already set when prepare runs, because it is
            // initialized during construction.
            webViewClient = this@VPaidView.webViewClient

            // A touch while not playing resumes the ad and consumes the event; otherwise the
            // WebView handles it.
            setOnTouchListener() { _, _ ->
                if (!isPlaying) {
                    resume()
                    true
                } else {
                    false
                }
            }

            // Inside this apply, settings means the WebView's WebSettings, not the ComplexSettings
            // field.
            settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = true
                allowFileAccessFromFileURLs = true
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false
            }
        }
    }

    /**
     * Mustache values from the settings are filled into the URL first; the request goes out on IO
     * in this view's scope, so release cancels hits still pending.
     */
    private fun hitUrl(uri: Uri) {
        val link = Uri.parse(uri.toString().prepareUrl(settings?.valuesForMustaches))

        launch(Dispatchers.IO) {
            sendHit(link)
        }
    }

    /**
     * Fires click tracking, then opens the link through showUrlHandler or an ACTION_VIEW intent.
     * If no activity can handle the intent, it returns at once and the ad stays paused. A CloseAct
     * extension set to true then stops the ad and ends the countdown; otherwise the ad is paused.
     */
    private fun openLink(uri: Uri) {
        model.extensions.filterIsInstance<Extension.AddClick>().forEach {
            hitUrl(it.value)
        }
        model.videoClicksTracking.filterNotNull().forEach {
            hitUrl(it)
        }

        if (settings?.showUrlHandler != null) {
            settings?.showUrlHandler?.invoke(uri.toString())
        } else {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = uri
            }

            val packageManager = context.packageManager
            intent.resolveActivity(packageManager) ?: return
            context.startActivity(intent)
        }

        if (model.extensions.filterIsInstance<Extension.CloseAct>().firstOrNull()?.value == true) {
            releaseCountdown()
            stop()
        } else {
            pause()
        }
    }

    /**
     * The ad is paused before asking. A yes opens the link and a no resumes. With no confirmation
     * handler, the ad stays paused and nothing opens.
     */
    private fun showDialog(uri: Uri) {
        pause()

        settings?.adShowConfirmation?.invoke {
            if (it) {
                openLink(uri)
            } else {
                resume()
            }
        }
    }

    /**
     * The order matters: the VPAID object is stored first, events are registered on it before
     * initAd so early events reach the controller, and creativeData, getMediaPlayHead and
     * environmentVars must exist before initAd reads them.
     */
    private fun startJs() {
        webView.executeJs(
            "$vpaidJsVar = window.getVPAIDAd()"
        )

        eventController.registerEvents()

        webView.executeJs(
            "var creativeData = { AdParameters: ${JSONObject.quote(model.params)}}"
        )

        webView.executeJs(
            """
            window.getMediaPlayHead = function() { 
                return $jsNsVpaidView.getMediaPlayHead(); 
            };
            """
        )

        // The slot ids match the elements in generateHTML's template.
        webView.executeJs(
            """
            var environmentVars = { 
                slot: document.getElementById('vpaid-slot'),
                videoSlot: document.getElementById('video-slot'),
                videoSlotCanAutoPlay: true,
                mediaplayheadUpdateCallback: window.getMediaPlayHead
            };"""
        )
        webView.executeJs(
            """
            $vpaidJsVar.initAd(
                ${model.width}, 
                ${model.height}, 
                "${model.vpaidViewMode.value}", 
                ${model.bitrate}, 
                creativeData, 
                environmentVars
            );
        """.trimIndent()
        )

        resizeContainer()
    }

    /**
     * Runs only for scalable creatives and passes the current client size of vpaid-slot with the
     * "normal" view mode.
     */
    private fun resizeContainer() {
        if (model.scalable) {
            webView.executeJs(
                """
                if ($vpaidJsVar) {
                    var box = document.querySelector('#vpaid-slot');
                    $vpaidJsVar.resizeAd(box.clientWidth, box.clientHeight, "normal");
                }
            """.trimIndent()
            )
        }
    }

    /**
     * The default wait before prepare replaces it with minSuggestedDuration.
     */
    private var timer = 10

    /**
     * Only ends the countdown; the page and creative keep running until release.
     */
    private fun close() {
        releaseCountdown()
    }

    private fun pause() {
        webView.executeJs("$vpaidJsVar.pauseAd()")
    }

    private fun resume() {
        webView.executeJs("$vpaidJsVar.resumeAd()")
    }

    private fun stop() {
        webView.executeJs("$vpaidJsVar.stopAd()")
    }

    /**
     * Maps VAST tracking types to VPAID event names. If a type appears more than once, the last
     * entry wins; null entries and unlisted types are skipped.
     */
    private fun generateTrackingEventMap(listTrackingEvent: List<TrackingEvent?>): Map<String, TrackingEvent?> {
        val mapTrackingEvent = mutableMapOf<String, TrackingEvent?>()
        for (trackingEvent in listTrackingEvent) {
            when (trackingEvent?.type) {
                TrackingEvent.EventType.creativeView -> mapTrackingEvent[VPAIDEvents.AD_STARTED] = trackingEvent
                TrackingEvent.EventType.skip -> mapTrackingEvent[VPAIDEvents.AD_SKIPPED] = trackingEvent
                TrackingEvent.EventType.start -> mapTrackingEvent[VPAIDEvents.AD_VIDEO_START] = trackingEvent
                TrackingEvent.EventType.firstQuartile -> mapTrackingEvent[VPAIDEvents.AD_VIDEO_FIRST_QUARTILE] = trackingEvent
                TrackingEvent.EventType.midpoint -> mapTrackingEvent[VPAIDEvents.AD_VIDEO_MID_POINT] = trackingEvent
                TrackingEvent.EventType.thirdQuartile -> mapTrackingEvent[VPAIDEvents.AD_VIDEO_THIRD_QUARTILE] = trackingEvent
                TrackingEvent.EventType.complete -> mapTrackingEvent[VPAIDEvents.AD_VIDEO_COMPLETE] = trackingEvent
                TrackingEvent.EventType.acceptInvitation -> mapTrackingEvent[VPAIDEvents.AD_USER_ACCEPT_INVITATION] = trackingEvent
                TrackingEvent.EventType.collapse -> mapTrackingEvent[VPAIDEvents.AD_USER_MINIMIZE] = trackingEvent
                TrackingEvent.EventType.close -> mapTrackingEvent[VPAIDEvents.AD_USER_CLOSE] = trackingEvent
                TrackingEvent.EventType.pause -> mapTrackingEvent[VPAIDEvents.AD_PAUSED] = trackingEvent
                TrackingEvent.EventType.resume -> mapTrackingEvent[VPAIDEvents.AD_PLAYING] = trackingEvent
                TrackingEvent.EventType.mute -> mapTrackingEvent[VPAIDEvents.AD_MUTE] = trackingEvent
                TrackingEvent.EventType.unmute -> mapTrackingEvent[VPAIDEvents.AD_UNMUTE] = trackingEvent
                else -> {}
            }
        }
        return mapTrackingEvent.toMap()
    }

    private fun generateHTML(model: VPaidModel): String {
        // A null URL becomes the text "null", which has no https scheme, so nothing is embedded.
        val fileURL = model.parameters.firstOrNull()?.url.toString().trim()
        // The regex deletes every allowed URL character. An empty result means the URL has nothing
        // else: a double quote, angle bracket or space leaves the result non-empty, and the file
        // is not embedded.
        val regex = Regex("[a-zA-Z0-9\\-._~:/?#\\[\\]@!\$&'()*+,;=]")
        var fileCode = ""
        val result: String = regex.replace(fileURL, "")
        val scheme = Uri.parse(model.parameters.firstOrNull()?.url).scheme
        if (scheme?.trim() == "https" && result.isEmpty()) {
            fileCode = when (model.parameters.firstOrNull()?.fileType) {
                FileType.JS -> {
                    "<script src=\"${model.parameters.firstOrNull()?.url?.trim()}\"></script>"
                }
                FileType.VIDEO -> {
                    "<video autoplay><source src=\"${model.parameters.firstOrNull()?.url?.trim()}\"></video>"
                }
                FileType.IMAGE -> {
                    "<img src=\"${model.parameters.firstOrNull()?.url?.trim()}\"/>"
                }
                FileType.HTML -> {
                    "<iframe id=\"iframe-slot\" src=\"${model.parameters.firstOrNull()?.url?.trim()}\"></iframe>"
                }
                else -> ""
            }
        }

        // video-slot and vpaid-slot both fill the viewport, and the creative's element sits inside
        // vpaid-slot.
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
                    $fileCode
                </div>
            </body>
        </html>
    """
    }

    /**
     * isRedirect turns true after the first intercepted navigation, and from then on a finished
     * page load does not start the creative again.
     */
    private val webViewClient = object : WebViewClient() {
        private var isRedirect = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isRedirect) {
                // Only JS creatives are started through the VPAID API; other file types play from
                // their embedded element.
                when (model.parameters.firstOrNull()?.fileType) {
                    FileType.JS -> startJs()
                    else -> {}
                }
            }
        }

        // Both overloads intercept every navigation: they ask for confirmation through showDialog
        // and return true, so the WebView itself never navigates.
        @Suppress("DeprecatedCallableAddReplaceWith")
        @Deprecated("Deprecated api")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            showDialog(Uri.parse(url))
            isRedirect = true
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            showDialog(request.url)
            isRedirect = true
            return true
        }

        // Sorted by the error description text; each handler runs in a main-thread coroutine. This
        // fires for any failing resource, not only the creative's file.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            when {
                error?.description.toString() == "net::ERR_CONNECTION_REFUSED" -> launch {
                    onConnectionRefused()
                }
                error?.description.toString() == "net::ERR_BLOCKED_BY_ORB" -> launch {
                    onBlockedByOrb()
                }
                else -> launch {
                    onOtherError()
                }
            }
        }

        // Only an HTTP error on the creative's own URL ends the ad; if parsing that URL throws,
        // the error is ignored.
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse
        ) {
            val url = try {
                Uri.parse(model.parameters.firstOrNull()?.url)
            } catch (e: Exception) {
                return
            }
            if (request?.url == url) {
                launch { onHttpErrorHandled() }
                multicast { it.onAdError(this@VPaidView) }
                close()
            }
        }
    }
}
