/*
 * Plays the creatives of one VAST response one after another inside this frame layout, and acts
 * toward the holder as a single ad view. prepare gives the VAST and settings to AdPrepareUseCase
 * and forwards its processing results to the settings' processing listener. play then takes the
 * first remaining creative, attaches it, starts it and collects its state. When a creative reports
 * Stopped and others remain, play runs again with the time still left; when none remain, this
 * view's own state becomes Stopped. The getters ask the creative now playing and fall back to the
 * first creative not yet taken. prepare must finish before any other call, because they all use
 * adPrepareUseCase.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.ctc_android_adsdk.useCases.AdPrepareResult
import ru.valvoro.ctc_android_adsdk.useCases.AdPrepareUseCase
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.NoBannerMeta
import ru.valvoro.models.Ad
import ru.valvoro.models.AdViewState
import ru.valvoro.models.VAST
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

/**
 * Provider player for playback creatives and output all relative events to Holder.
 *
 * Delegate to [AdPrepareUseCase] fetching/parsing/unwrap vast from VASTHolderView in [prepare]
 * Call method player individual creatives in [play]
 * Get events from the output [AdViewState] and redirect them to Holder
 */
class VASTHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdView, CoroutineScope {

    private lateinit var vast: VAST
    /**
     * Stays null when prepare gets settings that are not VastSettings; prepare then returns early
     * and adPrepareUseCase is never assigned.
     */
    private var settings: VastSettings? = null
    /**
     * Set by play and never cleared, so it keeps pointing at the last creative that was started.
     */
    private var currentCreative: AdView? = null
    /**
     * Creatives move here when play takes them from the use case's list, so release can still
     * reach them.
     */
    private val playedCreatives = mutableListOf<AdView>()
    /**
     * Collects the state of the creative now playing; launchVideo replaces it for each creative.
     */
    private var collectorJob: Job? = null

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the other coroutines of this
     * view.
     */
    private val job = SupervisorJob()
    /**
     * Built from the coroutineContext getter, so it runs on Main under job; cancelling job also
     * ends every collector.
     */
    private val collectorScope = CoroutineScope(coroutineContext)

    private lateinit var adPrepareUseCase: AdPrepareUseCase

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The current collector is cancelled here, and the holder's job once the views are released;
     * views are released on Main because they are Android views.
     */
    override fun release() {
        // The collector is stopped first, so no creative state reaches _state while views are
        // being released.
        collectorJob?.cancel()
        launch(Dispatchers.Main) {
            playedCreatives.forEach { it.release() }
            adPrepareUseCase.creatives.forEach { model ->
                model.adView.release()
            }
            // Cancelled only after both loops finish. This also cancels collectorScope's children
            // and the lazy meta deferreds.
            job.cancel()
        }
    }

    /**
     * Stops the current creative and every creative not yet played; _state is not changed here.
     */
    override suspend fun stopAd() {
        currentCreative?.stopAd()
        collectorJob?.cancel()
        adPrepareUseCase.creatives.forEach { model: AdPrepareUseCase.CreativeViewModel ->
            model.adView.stopAd()
        }
    }

    override fun beginCaching() {}

    /**
     * Receive media image metadata ([AdMeta]) for provide into Holder
     */
    override suspend fun getMeta(): AdMeta {
        // The first call starts metaPromise, which in turn starts vastMetas.
        return metaPromise.await()
    }

    private val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override val multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()
    /**
     * Passed to AdPrepareUseCase. Each creative's start, quartile, error and finish events are
     * rebroadcast to this view's listeners, with the creative (not this holder) as the argument.
     */
    private val delegateEvents = object : AdViewListener {

        override fun onAdStart(view: AdView) {
            multicast.invoke { listener -> listener.onAdStart(view) }
        }

        override fun onAdFirstQuartile(view: AdView) {
            multicast.invoke { listener -> listener.onAdFirstQuartile(view) }
        }

        override fun onAdMidpoint(view: AdView) {
            multicast.invoke { listener -> listener.onAdMidpoint(view) }
        }

        override fun onAdThirdQuartile(view: AdView) {
            multicast.invoke { listener -> listener.onAdThirdQuartile(view) }
        }

        override fun onAdError(view: AdView) {
            multicast.invoke { listener -> listener.onAdError(view) }
        }

        override fun onAdFinished(view: AdView) {
            multicast.invoke { listener -> listener.onAdFinished(view) }
        }
    }

    override var state: StateFlow<AdViewState> = _state.asStateFlow()

    /**
     * Metas ([AdMeta]) of all creatives, collected in background
     */
    private val vastMetas: Deferred<List<AdMeta>> by lazy {
        // Reads the creatives still in the use case's list at first access, so creatives already
        // taken by play are not included.
        async { getAllViews().map { it.getMeta() } }
    }

    /**
     * First meta that is not [NoBannerMeta], or [NoBannerMeta] if there is none
     */
    private val metaPromise: Deferred<AdMeta> by lazy {
        async {
            // Example: metas [NoBannerMeta, m1, m2] give m1; an empty list, or one with only
            // NoBannerMeta, gives NoBannerMeta.
            vastMetas.await().firstOrNull { it !is NoBannerMeta } ?: NoBannerMeta
        }
    }

    /**
     * @param data - parsed [VAST] model
     * @param adSettings - parameters.
     */
    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        // A hard cast: data that is not a VAST throws ClassCastException.
        vast = data as VAST
        val settings = adSettings as? VastSettings ?: return
        this.settings = settings

        // A new use case is made on every prepare call.
        adPrepareUseCase = AdPrepareUseCase(vast, settings, context, delegateEvents)
        // Runs under this view's job, so it lasts until release. It is not stored in collectorJob,
        // so stopAd does not end it.
        launch(Dispatchers.Default) {
            // Of these results, only AdError reaches this view's multicast listeners. The others
            // go to the settings' processing listener, and AdInline and Empty are ignored.
            adPrepareUseCase.state.collect { state: AdPrepareResult ->
                when (state) {
                    is AdPrepareResult.EndProcessingAd -> {
                        settings.vastProcessingListener?.onEndProcessingAd(state.adData)
                    }

                    is AdPrepareResult.ErrorWhileUnwrap -> {
                        settings.vastProcessingListener?.onGotErrorWhileUnwrap(
                            state.adData,
                            state.exception
                        )
                        // An unwrap error is reported twice: once as an unwrap error and once as
                        // an ad error.
                        settings.vastProcessingListener?.onAdError(state.adData, state.exception)
                    }

                    is AdPrepareResult.GotWrapperAd -> {
                        settings.vastProcessingListener?.onGotWrapperAd(state.adData)
                    }

                    is AdPrepareResult.NoBannerWhileUnwrap -> {
                        settings.vastProcessingListener?.onGotNoBannerWhileUnwrap(state.adData)
                    }

                    is AdPrepareResult.AdInline -> Unit
                    is AdPrepareResult.AdError -> multicast.invoke { listener ->
                        listener.onAdError(this@VASTHolderView)
                    }
                    AdPrepareResult.Empty -> Unit
                }
            }
        }
        adPrepareUseCase.prepareAd()
    }

    /** Get duration of ad size
     * @return -  ad's duration in milliseconds
     *
     */
    override suspend fun getAdDuration(): Int {
        // Before play this gives the first creative's duration; with no creatives left and none
        // playing, it gives 0.
        return currentCreative?.getAdDuration()
            ?: (adPrepareUseCase.creatives.firstOrNull()?.adView?.getAdDuration() ?: 0)
    }

    /**
     * Current state remaining ad duration
     * @return ad's remaining time in milliseconds
     */
    override suspend fun getAdRemainingTime(): Int {
        return currentCreative?.getAdRemainingTime()
            ?: (adPrepareUseCase.creatives.firstOrNull()?.adView?.getAdRemainingTime() ?: 0)
    }

    /**
     * @return - URL last parsed ad response. Return null before start creative draw.
     */
    override suspend fun getVastURL(): String? {
        return currentCreative?.getVastURL()
            ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getVastURL()
    }

    /**
     * @return - URL drawing  creative. Return null before start creative draw.
     */
    override suspend fun getCreativeURL(): String? {
        return currentCreative?.getCreativeURL()
            ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeURL()
    }

    /**
     * @return - Mimetype video asset. Return null before start creative draw.
     */
    override suspend fun getCreativeMimetype(): String? {
        return currentCreative?.getCreativeMimetype()
            ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeMimetype()
    }

    /**
     * @return - banner id of the creative. Return null before start creative draw.
     */
    override suspend fun getCreativeBannerId(): String? {
        return currentCreative?.getCreativeBannerId()
            ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeBannerId()
    }

    /**
     * Current state advertisement authorization
     * @return - ERID-this unique identification number represents that the advertisement is legally authorized
     * Return null, if ERID not found
     */
    override suspend fun getErid(): String? {
        return currentCreative?.getErid()
            ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getErid()
    }

    /**
     * @return Return whether this ad is part of AdPod. Return null before start creative draw.
     */
    override suspend fun getIsAdPod(): Boolean? {
        // Has no fallback, so it is null until play has taken a creative.
        return currentCreative?.getIsAdPod()
    }

    /**
     * The beginning of ready ad.
     */
    override suspend fun play(adMsecLeft: Long) {
        // The next creative is taken first. If the time left is shorter than its duration, the
        // whole holder stops instead of playing it. Example: adMsecLeft 10000 and duration 15000
        // gives Stopped, and that creative still counts as played.
        coroutineScope {
            (getAndRemoveCreative())?.let { (adView, ad) ->
                val currentCreative = adView.also {
                    this@VASTHolderView.currentCreative = it
                }
                if (adMsecLeft < (currentCreative.getAdDuration() ?: 0)) {
                    collectorJob?.cancel()
                    _state.value = AdViewState.Stopped
                    return@let
                }

                currentCreative.beginCaching()
                launchVideo(ad, currentCreative, adMsecLeft)
            }

            return@coroutineScope
        }
    }

    /**
     * Removing the creative here is what makes getAllViews and the fallback getters see only
     * creatives still to come.
     */
    private fun getAndRemoveCreative(): AdPrepareUseCase.CreativeViewModel? {
        val creative = adPrepareUseCase.creatives.firstOrNull()
        creative?.let {
            (adPrepareUseCase.creatives as MutableCollection<AdPrepareUseCase.CreativeViewModel>).remove(creative)
            playedCreatives.add(creative.adView)
        }
        return creative
    }

    /** Return a set of all unprocessed [AdView]s
     */
    override suspend fun getAllViews(): List<AdView> {
        return adPrepareUseCase.creatives.map { it.adView }
    }

    private suspend fun launchVideo(ad: Ad.InLine, adView: AdView, adMsecLeft: Long) {
        withContext(Dispatchers.Main) {
            try {

                // Only these three types are attached. Any other AdView is played without being
                // added, and the previous child stays in place.
                when (adView) {
                    is VASTVideoView -> {
                        removeAllViews()
                        addView(adView)
                    }

                    is MraidView -> {
                        removeAllViews()
                        addView(adView)
                    }

                    is VPaidView -> {
                        removeAllViews()
                        addView(adView)
                    }
                }

                // Counted before the creative's play is called.
                AdCounter.onAdPlay()
                settings?.let { ss ->
                    ss.vastProcessingListener?.onStartPlayingAd(
                        adPrepareUseCase.mapAdToAdData(ad, ss.sessionId)
                    )
                }
                // Taken before adView.play, which suspends, so the time spent in that call is
                // included in passedTime.
                var startTime = System.currentTimeMillis()
                adView.play(adMsecLeft)
                // Launched in collectorScope rather than the withContext block, so launchVideo
                // returns without waiting for the creative to finish.
                collectorJob = collectorScope.launch {
                    adView.state.collect {
                        when (it) {
                            is AdViewState.Interaction -> {
                                _state.value = AdViewState.Interaction(it.isInteracting)
                            }

                            is AdViewState.KeyClicked -> {
                                _state.value = AdViewState.KeyClicked(it.keyCode, it.event)
                                multicast.invoke { listener -> listener.onKeyPressed(it.keyCode, it.event) }
                            }

                            AdViewState.Playing -> {
                                _state.value = AdViewState.Playing
                            }

                            AdViewState.Stopped -> {
                                settings?.let { ss ->
                                    ss.vastProcessingListener?.onEndPlayingAd(
                                        adPrepareUseCase.mapAdToAdData(
                                            ad,
                                            ss.sessionId
                                        )
                                    )
                                }
                                // Example: with 30000 ms left, a creative that stops after 12000
                                // ms leads to play(18000). The job is saved first because play
                                // replaces collectorJob; cancelling the saved job ends this
                                // collector after the next creative has started.
                                if (adPrepareUseCase.creatives.isNotEmpty()) {
                                    val passedTime = System.currentTimeMillis() - startTime
                                    val finishedJob = collectorJob
                                    play(adMsecLeft - passedTime)
                                    finishedJob?.cancel()
                                } else {
                                    // No creatives remain, so this collector ends and the holder
                                    // reports Stopped.
                                    collectorJob?.cancel()
                                    _state.value = AdViewState.Stopped
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors while attaching or starting a creative are printed and state is moved to
                // Stopped.
                e.printStackTrace()
                _state.value = AdViewState.Stopped
            }
        }
    }

    init {
        // Makes the holder fill its parent, so each attached creative gets the full area.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
