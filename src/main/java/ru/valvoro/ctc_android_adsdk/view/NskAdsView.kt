/*
 * An Android view that runs the NSK ads engine behind the AdView contract. prepare takes an engine
 * that is already set up from the data wrapper and registers playback and monitoring listeners.
 * These listeners turn engine callbacks into AdViewState changes and calls on the settings'
 * listeners; prepare then adds the engine's view as a child and starts loading its configuration.
 * The prepared flow gates play, which suspends until a ready or failure callback sets it, then
 * shows a preroll, midroll or pauseroll depending on the ad type. Window visibility changes pause
 * and resume the engine, and release or stopAd tear it down.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nsk.ads.sdk.NskAds
import nsk.ads.sdk.interfaces.NskAdsExtendedListener
import nsk.ads.sdk.interfaces.NskMonitoringListener
import nsk.ads.sdk.library.configurator.data.MonitoringError
import nsk.ads.sdk.library.configurator.data.MonitoringParams
import nsk.ads.sdk.library.configurator.enums.AdType as NskAdType
import nsk.ads.sdk.library.configurator.enums.TrackerEnum
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NskContentProvider
import ru.valvoro.ctc_android_adsdk.nsk.AdType
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import ru.valvoro.models.AdViewState.Playing
import ru.valvoro.models.AdViewState.Stopped
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

class NskAdsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AdView, CoroutineScope {

    /**
     * A SupervisorJob keeps a failing coroutine launched from this scope from cancelling its
     * siblings; all of them run on the main dispatcher.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = Main + job

    /**
     * Callers read this through state; it changes only in onAdsPlaying and onConfigurationError.
     */
    private val _state = MutableStateFlow<AdViewState>(Playing)
    /**
     * This gates play. It is set to true by onFirstMediaReady, adBlockFailure,
     * onConfigurationError and a PREROLL configuration, and nothing here sets it back to false.
     */
    private val prepared = MutableStateFlow(false)

    override val state: StateFlow<AdViewState> = _state.asStateFlow()
    override val multicast = MulticastDelegate<AdViewListener>()

    /**
     * Both lateinit fields are assigned in prepare. Calling stopAd or play before prepare throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adSettings: ComplexSettings
    private lateinit var nskAdSettings: NskSettings

    /**
     * This is true once the window stopped being visible, so onResume is sent to the engine only
     * after a matching onPause.
     */
    private var viewIsHidden = false
    /**
     * This holds the creative that started most recently. It feeds the AdData of start and end
     * events and the URL and banner getters.
     */
    private var currentMonitoringParams: MonitoringParams? = null

    /**
     * This is true only when preloadPauseAds reported success; if it is false, play skips showing
     * the pause ads.
     */
    private var pauseRollPrepared: Boolean = false

    private var nskAds: NskAds? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_nsk, this, true)
        isFocusable = false
    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        // Both casts throw if the argument is null or of another type, so callers must pass a
        // NskContentProvider.DataWrapper and ComplexSettings.
        val wrapper = data as NskContentProvider.DataWrapper
        this.adSettings = adSettings as ComplexSettings
        nskAdSettings = wrapper.nskSettings
        nskAds = wrapper.initializedNskAds

        nskAds?.setNskAdsExtendedListener(object : NskAdsExtendedListener {
            override fun onAdsPlaying(isPlaying: Boolean, adType: NskAdType?) {
                // Each playing flag also reports start or end of the ad to vastProcessingListener,
                // using the creative remembered by onAdCreativeStart.
                _state.value = if (isPlaying) {
                    adSettings.vastProcessingListener?.onStartPlayingAd(createAdData(currentMonitoringParams))
                    Playing
                } else {
                    adSettings.vastProcessingListener?.onEndPlayingAd(createAdData(currentMonitoringParams))
                    Stopped
                }
            }

            override fun adListEnded(adType: NskAdType?) {
                Log.i("NSK", "adListEnded: $adType")
            }

            override fun adBlockFailure(adType: NskAdType?) {
                Log.i("NSK", "adBlockFailure: $adType")
                // Setting prepared on failure releases a play call that is suspended waiting, so
                // it does not hang; play then asks the engine to show anyway.
                prepared.value = true
            }

            override fun addLog(log: String?) {
                Log.i("NSK", "addLog: $log")
            }

            override fun onEvent(event: TrackerEnum?, value: String?) {
            }

            override fun onConfigurationDone() {
                Log.i("NSK", "onConfigurationDone")
                // Launched on Main in this view's scope, so the engine calls below run on the UI
                // thread.
                launch(Main) {
                    when (nskAdSettings.adType) {
                        AdType.PREROLL -> {
                            // Only a preroll counts as prepared as soon as configuration is done;
                            // a midroll or pauseroll waits for onFirstMediaReady or a failure
                            // callback.
                            prepared.value = true
                        }
                        AdType.MIDROLL -> {
                            // The slot length in seconds becomes milliseconds, for example 30
                            // becomes 30000. A missing slot length gives 0, and a missing upid is
                            // passed as 0.
                            val duration = (adSettings.slotLengthInterface.getCurrentSlotLengthSec() ?: 0L) * 1000
                            Log.i("NSK", "Duration on prepare: $duration")
                            nskAds?.forceStartPreload(duration, nskAdSettings.upid ?: 0, 0)
                        }
                        AdType.PAUSEROLL -> {
                            // The pause click is signalled before preloading. The result of the
                            // preload decides whether play later shows the pause ads.
                            nskAds?.onPauseButtonClicked(true)
                            pauseRollPrepared = nskAds?.preloadPauseAds() == true
                        }
                    }
                }
            }

            override fun onFirstMediaReady() {
                prepared.value = true
            }

            override fun setVolume(value: Float) {
            }

            override fun onMidrollBlockPlaying(value: Boolean) {
            }

            override fun onPreRollBlockPlaying(value: Boolean) {
            }

            override fun onPauseRollBlockPlaying(value: Boolean) {
            }

            override fun setPlayerViewVisibility(value: Int) {
            }

            override fun onConfigurationError(message: String) {
                // The same message goes to both error callbacks with an AdData that has no
                // creative fields. After that, play is unblocked and the state becomes Stopped.
                adSettings.vastProcessingListener?.onGotErrorWhileUnwrap(createAdData(), Exception(message))
                adSettings.vastProcessingListener?.onAdError(createAdData(), Exception(message))
                Log.i("NSK", "onConfigurationError: $message")
                prepared.value = true
                _state.value = Stopped
            }
        })

        nskAds?.setNskMonitoringListener(object : NskMonitoringListener {
            override fun onAdCreativeLoaded(monitoringParams: MonitoringParams?) {
                adSettings.vastProcessingListener?.onCreativeLoaded(createAdData(monitoringParams))
            }

            override fun onAdTrackingFailed(monitoringParams: MonitoringParams?, uri: String?, errorCode: Int) {
                // This copies the creative's AdData and adds the failed tracking URL and HTTP
                // status, together with the counters read at this moment.
                val adData = createAdData(monitoringParams).copy(
                    adTrackingUrl = uri,
                    adTrackingFailedHttpStatus = errorCode,
                    requestAdCount = AdCounter.requestAdCount,
                    playAdCount = AdCounter.playAdCount
                )

                adSettings.vastProcessingListener?.onTrackingFailed(adData)
            }

            override fun onAdCreativeStart(monitoringParams: MonitoringParams?) {
                // Remembering the params here lets later playing events and getters describe this
                // creative. The shared play counter also goes up once per started creative.
                currentMonitoringParams = monitoringParams
                AdCounter.onAdPlay()
            }

            override fun onAdCreativeEnd(monitoringParams: MonitoringParams?) {
            }

            override fun onAdCreativeSkip(monitoringParams: MonitoringParams?) {
                adSettings.vastTrackingListener?.onSkip()
            }

            override fun onAdCreativeClick(monitoringParams: MonitoringParams?) {
                adSettings.vastTrackingListener?.onGoTo()
            }

            override fun onAdCreative1q(monitoringParams: MonitoringParams?) {
            }

            override fun onAdCreative2q(monitoringParams: MonitoringParams?) {
            }

            override fun onAdCreative3q(monitoringParams: MonitoringParams?) {
            }

            override fun onAdError(monitoringParams: MonitoringParams?, adsError: MonitoringError?) {
                // When adsError is null, both exceptions carry a null message.
                adSettings.vastProcessingListener?.onGotErrorWhileUnwrap(createAdData(monitoringParams), Exception(adsError?.toString()))
                adSettings.vastProcessingListener?.onAdError(createAdData(monitoringParams), Exception(adsError?.toString()))
            }

            override fun onAdRequestNoWrapper(monitoringParams: MonitoringParams?) {
                adSettings.adProcessingListener?.onGotWrapperAd(createAdData(monitoringParams))
            }

            override fun onAdCreativeVastLoaded(monitoringParams: MonitoringParams?) {
                adSettings.adProcessingListener?.onEndProcessingAd(createAdData(monitoringParams))
            }
        })

        // The engine's view is attached as a child before the configuration load starts. That load
        // ends in onConfigurationDone or onConfigurationError.
        addView(nskAds?.initializationsAdsLogic(context))
        nskAds?.loadConfiguration(nskAdSettings.videoContentId)
    }

    /**
     * Sets up the NSK ads engine this view will show; null when the engine cannot be set up.
     */
    internal fun init(
        gaid: String?,
        hostUrl: String,
        accessToken: String,
        isTestEnvironment: Boolean,
        connectTimeoutMs: Int,
        readTimeoutMs: Int,
        writeTimeoutMs: Int,
    ): NskAds? = try {
        // Any exception thrown by the engine constructor is swallowed, and the caller receives
        // null.
        NskAds(context, hostUrl, accessToken, gaid, isTestEnvironment, connectTimeoutMs, readTimeoutMs, writeTimeoutMs)
    } catch (e: Exception) {
        null
    }

    /**
     * Duration and remaining time are not tracked, so both return -1.
     */
    override suspend fun getAdDuration() = -1

    override suspend fun getAdRemainingTime() = -1

    override suspend fun getAllViews() = listOf(this)

    override suspend fun play(adMsecLeft: Long) {
        // Whatever the engine throws while showing is printed and not rethrown, so play returns
        // normally after a failure.
        if (prepared.value) {
            Log.i("NSK", "Duration on play: $adMsecLeft")
            withContext(Main) {
                try {
                    when (nskAdSettings.adType) {
                        AdType.PREROLL -> nskAds?.loadAndShowPrerolls()
                        AdType.MIDROLL -> nskAds?.instantShowMidroll()
                        AdType.PAUSEROLL -> if (pauseRollPrepared) nskAds?.showPauseAds()
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        } else {
            // Wait until the ad is prepared, then try again
            prepared.first { it }
            // The second call finds prepared already true, so it goes straight to showing and
            // recursion stops after one level.
            play(adMsecLeft)
        }
    }

    /**
     * The view reports no pod information.
     */
    override suspend fun getIsAdPod() = null

    override suspend fun getMeta() = NskContentProvider.NskMeta()

    /**
     * These getters return an empty string until onAdCreativeStart has stored params.
     */
    override suspend fun getVastURL() = currentMonitoringParams?.vastUrl ?: ""

    override suspend fun getCreativeURL() = currentMonitoringParams?.creativeSrcUrl ?: ""

    override suspend fun getCreativeMimetype() = currentMonitoringParams?.creativeSrcType ?: ""

    override suspend fun getCreativeBannerId() = currentMonitoringParams?.adCreativeBannerId ?: ""

    override suspend fun getErid() = ""

    override fun beginCaching() {
    }

    /**
     * Child views go first, then the engine is unregistered and released. Clearing the reference
     * turns later engine calls through the safe calls into no-ops.
     */
    override fun release() {
        removeAllViews()
        nskAds?.unregisterSdk()
        Log.i("NSK", "unregisterSdk")
        nskAds?.forceRelease()
        nskAds = null
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // When the view becomes visible again it resumes only if an earlier hide paused it. Any
        // non-visible value pauses the engine each time.
        if (visibility == View.VISIBLE) {
            if (viewIsHidden) {
                nskAds?.onResume()
                Log.i("NSK", "onResume")
                viewIsHidden = false
            }
        } else {
            viewIsHidden = true
            nskAds?.onPause()
            Log.i("NSK", "onPause")
        }
    }

    override suspend fun stopAd() {
        // The end is reported before release, with the last creative that started, if there was
        // one.
        adSettings.vastProcessingListener?.onEndPlayingAd(createAdData(currentMonitoringParams))
        release()
    }

    /**
     * Called without params, this gives an AdData whose creative fields are all null. The request
     * and play counters are still read from AdCounter at call time.
     */
    private fun createAdData(monitoringParams: MonitoringParams? = null) = AdData(
        id = monitoringParams?.adCreativeBannerId,
        vastUrl = monitoringParams?.vastUrl,
        contentUrl = monitoringParams?.creativeSrcUrl,
        contentType = monitoringParams?.creativeSrcType,
        requestAdCount = AdCounter.requestAdCount,
        playAdCount = AdCounter.playAdCount
    )
}
