/*
 * Shows an HTML ad creative in a WebView and exposes it to the player through the AdView contract.
 * The player is expected to call prepare before play or any WebView callback: prepare stores the
 * data and settings, builds the WebView and its JavaScriptInjector, loads the HTML and marks the
 * state default. When the page finishes loading, the WebViewClient pushes placement, features,
 * state and sizes into the injector and fires the ready and viewable events. Links the creative
 * navigates to are routed by URI authority to open or close, and close hides the ad, notifies
 * listeners and moves the state flow to Stopped.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.extensions.px2Dp
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import ru.valvoro.models.Extension
import tv.valvoro.ads.listeners.AdViewListener

class MraidView(context: Context) : FrameLayout(context), AdView {
    private var adData: MraidData? = null
    /**
     * Starts as Playing; only close sets it, to Stopped.
     */
    private val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override val multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Size of the parent ViewGroup converted from pixels by px2Dp; both sides are 0 while the view
     * has no ViewGroup parent.
     */
    private val selfSize
        get() = Size(
            context.px2Dp((parent as? ViewGroup)?.width ?: 0).toInt(),
            context.px2Dp((parent as? ViewGroup)?.height ?: 0).toInt()
        )

    /**
     * Full display size from the default display, converted by px2Dp like selfSize.
     */
    private val displaySize
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            val point = Point()
            defaultDisplay.getSize(point)
            Size(context.px2Dp(point.x).toInt(), context.px2Dp(point.y).toInt())
        }

    override suspend fun getMeta() = MraidMeta()
    override suspend fun getIsAdPod() = null
    override suspend fun getVastURL() = adData?.vastUrl
    override suspend fun getCreativeURL() = adData?.data
    override suspend fun getCreativeMimetype() = "text/html"
    override suspend fun getAdDuration() = 0
    override suspend fun getAdRemainingTime() = 0
    /**
     * Null when there is no data, no extensions, or no BannerId extension; otherwise the first
     * match wins.
     */
    override suspend fun getCreativeBannerId() = adData?.extensions
        ?.filterIsInstance<Extension.BannerId>()
        ?.firstOrNull()
        ?.bannerId

    /**
     * Same lookup as the banner id, but for the first AdTune extension's token.
     */
    override suspend fun getErid() = adData?.extensions
        ?.filterIsInstance<Extension.AdTune>()
        ?.firstOrNull()
        ?.token

    override suspend fun getAllViews(): List<AdView> = listOf(this)

    override val state: StateFlow<AdViewState> = _state.asStateFlow()

    override fun beginCaching() {
    }


    /**
     * Set in prepare; adState, play, close and the client callbacks all read it, so touching them
     * before prepare throws.
     */
    lateinit var mraidSettings: MraidSettings
    private lateinit var webView: WebView
    private lateinit var jsInjector: JavaScriptInjector

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mraid_v, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        id = Math.random().toInt()
    }

    /**
     * Dropping the children here releases the WebView from this layout when the ad leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override suspend fun stopAd() = close()

    /**
     * Runs on the main dispatcher because addView touches the view tree; in loading or hidden
     * state nothing is attached.
     */
    override suspend fun play(adMsecLeft: Long) = withContext(Dispatchers.Main) {
        when (adState) {
            MraidState.default,
            MraidState.expanded,
            MraidState.resized ->
                addView(webView)
            else -> return@withContext
        }
    }

    /**
     * Loads the HTML with the asset folder as base URL so relative references resolve there; null
     * data loads nothing.
     */
    private fun injectMraid() {
        adData?.data?.also { data ->
            webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", null, null)
        }
    }

    override fun release() {}

    /**
     * Both casts throw if the player passes other types or null.
     */
    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        adData = data as MraidData
        mraidSettings = adSettings as MraidSettings

        // The WebView must exist before the injector is built around it.
        prepareWebView()
        jsInjector = JavaScriptInjector(webView)

        injectMraid()
        // Writes the settings directly rather than through adState, so the injector is not told
        // here; onPageFinished sends the state later.
        mraidSettings.adState = MraidState.default
    }

    /**
     * Setting keeps the settings and the injector's state in step; reading comes from the settings
     * alone.
     */
    private var adState: MraidState
        get() = mraidSettings.adState
        set(value) {
            mraidSettings.adState = value
            jsInjector.state = value
        }

    /**
     * A new WebView is built on each prepare, with caching off and file access from loaded content
     * disabled.
     */
    private fun prepareWebView() {
        webView = WebView(context)
        webView.clearCache(true)
        webView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = AdSdkWebViewClient()
        webView.id = Math.random().toInt()
        with(webView.settings) {
            this.javaScriptEnabled = true
            this.mediaPlaybackRequiresUserGesture = false
            this.setAllowUniversalAccessFromFileURLs(false)
            this.setAllowFileAccessFromFileURLs(false)
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.setSupportZoom(false)
            domStorageEnabled = true
            this.allowFileAccess = false
            this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            this.mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * "landscape" and "portrait" map to fixed orientations; null or any other string unlocks it.
     * The activity context must be an Activity or the cast throws.
     */
    private fun setOrientationProperties(forceOrientation: String?) {
        val requestedOrientation = when (forceOrientation ?: "none") {
            "landscape" -> SCREEN_ORIENTATION_LANDSCAPE
            "portrait" -> SCREEN_ORIENTATION_PORTRAIT
            else -> SCREEN_ORIENTATION_UNSPECIFIED
        }
        (mraidSettings.activityContext() as Activity).requestedOrientation = requestedOrientation
    }

    inner class AdSdkWebViewClient : android.webkit.WebViewClient() {
        @Deprecated("Deprecated in Java", ReplaceWith("false"))
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true keeps the WebView from loading the URL itself. For a URL whose
            // authority is open, true is returned only when a url query parameter is present; for
            // playVideo a missing parameter is passed on as an empty string.
            Uri.parse(url)?.also { uri ->
                return when (uri.authority) {
                    "open" -> uri.getQueryParameter("url")?.let { link -> open(link) } != null
                    "setOrientationProperties" -> true
                    "playVideo" -> true.also { mraidSettings.playVideoHandler(uri.getQueryParameter("url") ?: "") }
                    "expand" -> true
                    "close" -> true.also { close() }
                    "createCalendarEvent" -> true
                    else -> false
                }
            } ?: return false
        }

        /**
         * Properties are pushed before fireReadyEvent so the creative can read them as soon as it
         * sees the ready event.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            webView.visibility = VISIBLE
            super.onPageFinished(view, url)
            jsInjector.apply {
                placementType = mraidSettings.placementType
                setSupportedFeature(*mraidSettings.supportedFeature)
                state = adState
                screenSize = displaySize
                maxSize = selfSize
                expandSize = displaySize
                currentPosition = AdPosition(0, 0, selfSize)
                defaultPosition = AdPosition(0, 0, selfSize)
                fireReadyEvent()
                fireViewableChangeEvent(true)
            }
        }
    }

    /**
     * If no confirmation callback is set, the link is never opened.
     */
    private fun open(url: String) {
        mraidSettings.adShowConfirmation?.invoke { confirmed ->
            if (confirmed) {
                mraidSettings.showUrlHandler(url)
            }
        }
    }

    /**
     * Chooses the closing path from the current MRAID state, then marks the flow Stopped from a
     * coroutine.
     */
    private fun close() {
        when (adState) {
            MraidState.loading,
            MraidState.hidden -> closeFromDefault()

            // an interstitial in its default state is closed like an expanded ad
            MraidState.default -> if (mraidSettings.placementType == PlacementType.interstitial) {
                closeFromExpanded()
            } else {
                closeFromDefault()
            }

            MraidState.expanded -> closeFromExpanded()
            MraidState.resized -> closeFromResize()
        }
        GlobalScope.launch {
            _state.value = AdViewState.Stopped
        }
    }

    /**
     * Stops loading, sets hidden through adState so the creative is told too, detaches every child
     * of the WebView's parent and tells each listener the ad finished.
     */
    private fun closeFromDefault() {
        webView.stopLoading()
        adState = MraidState.hidden
        if (webView.parent != null) {
            (webView.parent as ViewGroup).removeAllViews()
        }
        multicast.invoke { it.onAdFinished(this@MraidView) }
    }

    private fun closeFromExpanded() {

    }

    private fun closeFromResize() {

    }

}
