/*
 * Builds an ad session for one player view. The Builder collects options, and construction turns
 * them into one shared ComplexSettings plus an ordered queue of AdViewer objects, one for each
 * Vast, Yandex or Nsk entry in the list. The head of the queue is the ad in play: the getters,
 * preparation and preloading all read it, and playAd loops until the queue is empty. Preparation
 * runs once through a lazy Deferred, and playAd awaits it before playing, so calling prepareAd
 * first only starts that work sooner. All work launches on one SupervisorJob scope, and release
 * clears the queue, empties the view and cancels that scope, which ends the instance.
 */
package tv.valvoro.ads

import android.view.ViewGroup
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.AdViewer
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.SlotLengthInterface
import ru.valvoro.models.HttpClientSettings
import tv.valvoro.ads.entries.Ad
import tv.valvoro.ads.entries.ConnectionTimeouts
import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdOverlayTrackingListener
import tv.valvoro.ads.listeners.AdProcessingListener
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.listeners.AdsBlockListener
import tv.valvoro.ads.utils.AdCounter
import tv.valvoro.ads.utils.BracketResolver
import tv.valvoro.ads.utils.measureAdLoadingTime

/**
 * The constructor is private, so only Builder.build creates instances, and it always passes every
 * argument, including the nullable ones.
 */
class VtvAdSdk private constructor(
    private val adPosition: Ad.Position,
    private val ads: List<Ad>,
    private val viewGroup: ViewGroup,
    private val creativeQuality: CreativeQuality,
    private val adProcessingListener: AdProcessingListener?,
    private val adsBlockListener: AdsBlockListener?,
    private val adOverlayTrackingListener: AdOverlayTrackingListener?,
    private val isTvPlayer: Boolean,
    private val isMidrollSkippable: Boolean,
    private val isSoftwareRender: Boolean,
    private val isUseMultiVast: Boolean,
    internal val preloadPolicy: PreloadPolicy,
    internal val timeoutSlotBehaviour: TimeoutSlotBehaviour,
    internal val timeoutPerCreativeMsec: Long? = null,
    private val slotLengthSec: Long? = null,
    private val userAgent: String,
    private val mustaches: Map<String, String>,
    private val brackets: Map<String, String>,
    private val allowedAdvertDomains: List<String>,
    private val vastViewOverlayProducer: (() -> VastViewOverlay)?,
    private val onURLClick: (String) -> Unit,
    private val adConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
    private val vastWrapperLimit: Int? = null,
    private val connectionTimeouts: ConnectionTimeouts,
    private val isDebugEnvironment: Boolean,
    private val googleAdId: String? = null,
    private val mediaPlayHeadTs: Long?,
) {

    /**
     * The context holds only a SupervisorJob and no dispatcher, so each launch names its own
     * dispatcher. One failing child does not cancel its siblings. This property is declared first,
     * so it already exists while init runs.
     */
    internal val coroutineScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob()
    }

    /**
     * Both this field and adQueue are assigned once in init. Every AdViewer built there receives
     * this same settings object.
     */
    internal val adSettings: ComplexSettings
    internal val adQueue: AdQueue

    // Prepares the first ad in the queue once and reports the result to the block listener
    private val prepareAd: Deferred<Unit> by lazy {
        // The first access to prepareAd, from either prepareAd() or playAd, starts this async.
        // Later awaits return the same result and do not run prepareAdQueue again.
        coroutineScope.async(Dispatchers.IO) {
            // Ads that turn out empty are skipped. The block listener hears whether an ad is
            // ready even when the queue ends up empty.
            prepareAdQueue(this@VtvAdSdk)
        }
    }

    /**
     * Position, ads and view are required. Every other option has the default shown on its field.
     * Each build makes a new instance with its own queue and scope, but all instances share the
     * AdCounter and BracketResolver state.
     */
    class Builder(
        private val adPosition: Ad.Position,
        private val ads: List<Ad>,
        private val viewGroup: ViewGroup
    ) {
        private var creativeQuality: CreativeQuality = CreativeQuality()
        private var isTvPlayer: Boolean = false
        private var adProcessingListener: AdProcessingListener? = null
        private var adsBlockListener: AdsBlockListener? = null
        private var adOverlayTrackingListener: AdOverlayTrackingListener? = null
        /**
         * Both flags default to true. A caller must switch them off to get non-skippable ads or
         * clicks without the go-to warning.
         */
        private var isMidrollSkippable: Boolean = true
        private var isAdGoToWarningEnabled: Boolean = true
        private var isSoftwareRender: Boolean = false
        private var isUseMultiVast: Boolean = false
        private var preloadPolicy: PreloadPolicy = PreloadPolicy.AfterEnd
        private var timeoutSlotBehaviour: TimeoutSlotBehaviour = TimeoutSlotBehaviour.EndSlot
        private var userAgent: String = ""
        private var mustaches: Map<String, String> = mapOf()
        private var brackets: Map<String, String> = mapOf()
        private var allowedAdvertDomains: List<String> = listOf()
        private var vastViewOverlayProducer: (() -> VastViewOverlay)? = null
        private var onURLClick: (String) -> Unit = { }
        private var adConfirmation: (((Boolean) -> Unit) -> Unit)? = null
        private var timeoutPerCreativeMsec: Long? = null
        private var slotLengthSec: Long? = null
        private var vastWrapperLimit: Int? = null
        private var connectionTimeouts: ConnectionTimeouts = ConnectionTimeouts()
        private var isDebugEnvironment: Boolean = false
        private var googleAdId: String? = null
        private var mediaPlayHeadTs: Long? = null

        /**
         * The arguments come in the order bitrate, width, height, while CreativeQuality takes
         * width, height, bitrate. Any argument left out is passed on as null.
         */
        fun setMaxCreativeQuality(bitrate: Int? = null, width: Int? = null, height: Int? = null): Builder {
            this.creativeQuality = CreativeQuality(width, height, bitrate)
            return this
        }

        fun setIsTvPlayer(isTvPlayer: Boolean): Builder {
            this.isTvPlayer = isTvPlayer
            return this
        }

        fun setAdProcessingListener(adProcessingListener: AdProcessingListener): Builder {
            this.adProcessingListener = adProcessingListener
            return this
        }

        fun setAdsBlockListener(adsBlockListener: AdsBlockListener): Builder {
            this.adsBlockListener = adsBlockListener
            return this
        }

        fun setAdOverlayTrackingListener(adOverlayTrackingListener: AdOverlayTrackingListener): Builder {
            this.adOverlayTrackingListener = adOverlayTrackingListener
            return this
        }

        /**
         * The value is stored as isMidrollSkippable and reaches ComplexSettings as isAdSkippable.
         */
        fun setIsAdSkippable(isMidrollSkippable: Boolean): Builder {
            this.isMidrollSkippable = isMidrollSkippable
            return this
        }

        /**
         * Only build reads this flag. When it is false, any handler given to setAdConfirmation is
         * replaced.
         */
        fun setIsAdGoToWarningEnabled(isAdGoToWarningEnabled: Boolean): Builder {
            this.isAdGoToWarningEnabled = isAdGoToWarningEnabled
            return this
        }

        fun setIsSoftwareRender(isSoftwareRender: Boolean): Builder {
            this.isSoftwareRender = isSoftwareRender
            return this
        }

        fun setIsUseMultiVast(isUseMultiVast: Boolean): Builder {
            this.isUseMultiVast = isUseMultiVast
            return this
        }

        fun setPreloadPolicy(preloadPolicy: PreloadPolicy): Builder {
            this.preloadPolicy = preloadPolicy
            return this
        }

        fun setUserAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun setMustaches(mustaches: Map<String, String>): Builder {
            this.mustaches = mustaches
            return this
        }

        fun setBrackets(brackets: Map<String, String>): Builder {
            this.brackets = brackets
            return this
        }

        fun setAllowedAdvertDomains(allowedAdvertDomains: List<String>): Builder {
            this.allowedAdvertDomains = allowedAdvertDomains
            return this
        }

        fun setOverlayProducer(vastViewOverlayProducer: () -> VastViewOverlay): Builder {
            this.vastViewOverlayProducer = vastViewOverlayProducer
            return this
        }

        fun setUrlClickHandler(onURLClick: (String) -> Unit): Builder {
            this.onURLClick = onURLClick
            return this
        }

        fun setAdConfirmation(adConfirmation: ((Boolean) -> Unit) -> Unit): Builder {
            this.adConfirmation = adConfirmation
            return this
        }

        fun setAdTimeoutSlotBehaviour(timeoutSlotBehaviour: TimeoutSlotBehaviour): Builder {
            this.timeoutSlotBehaviour = timeoutSlotBehaviour
            return this
        }

        /**
         * The value stays null unless this is called. It is exposed to the module as
         * timeoutPerCreativeMsec.
         */
        fun setTimeoutPerCreative(timeoutPerCreativeMsec: Long): Builder {
            this.timeoutPerCreativeMsec = timeoutPerCreativeMsec
            return this
        }

        /**
         * Позволяет ограничить тайминг раздела, на момент запуска использует сонверсию "остаток слота -> длина блока рекламы -> остаток слота - длина блока".
         **/
        fun setSlotLength(slotLengthSec: Long): Builder {
            // This becomes the starting value of the slot counter in init. If it is never set, the
            // slot interface reports no length and ignores updates.
            this.slotLengthSec = slotLengthSec
            return this
        }

        /**
         * The limit stays null unless set, and it is handed to ComplexSettings as
         * vastWrapperNestingLimit.
         */
        fun setVastWrapperNestingLimit(vastWrapperLimit: Int): Builder {
            this.vastWrapperLimit = vastWrapperLimit
            return this
        }

        fun setConnectionTimeouts(connectionTimeouts: ConnectionTimeouts): Builder {
            this.connectionTimeouts = connectionTimeouts
            return this
        }

        fun setIsDebugEnvironment(isDebugEnvironment: Boolean): Builder {
            this.isDebugEnvironment = isDebugEnvironment
            return this
        }

        /**
         * If this is never called, init writes -1 to BracketResolver instead.
         */
        fun setMediaPlayHeadTs(mediaPlayHeadTs: Long): Builder {
            this.mediaPlayHeadTs = mediaPlayHeadTs
            return this
        }

        /**
         * Unlike the other setters, this one accepts null, so it can clear an id set earlier.
         */
        fun setGoogleAdId(gaid: String?): Builder {
            this.googleAdId = gaid
            return this
        }

        fun build(): VtvAdSdk {
            return VtvAdSdk(
                adPosition = adPosition,
                ads = ads,
                viewGroup = viewGroup,
                creativeQuality = creativeQuality,
                adProcessingListener = adProcessingListener,
                adsBlockListener = adsBlockListener,
                adOverlayTrackingListener = adOverlayTrackingListener,
                isTvPlayer = isTvPlayer,
                isMidrollSkippable = isMidrollSkippable,
                isSoftwareRender = isSoftwareRender,
                isUseMultiVast = isUseMultiVast,
                preloadPolicy = preloadPolicy,
                timeoutSlotBehaviour = timeoutSlotBehaviour,
                timeoutPerCreativeMsec = timeoutPerCreativeMsec,
                slotLengthSec = slotLengthSec,
                userAgent = userAgent,
                mustaches = mustaches,
                brackets = brackets,
                allowedAdvertDomains = allowedAdvertDomains,
                vastViewOverlayProducer = vastViewOverlayProducer,
                onURLClick = onURLClick,
                // Without the go-to warning every ad click is confirmed right away
                adConfirmation = if (isAdGoToWarningEnabled) adConfirmation else { { confirm -> confirm(true) } },
                vastWrapperLimit = vastWrapperLimit,
                connectionTimeouts = connectionTimeouts,
                isDebugEnvironment = isDebugEnvironment,
                googleAdId = googleAdId,
                mediaPlayHeadTs = mediaPlayHeadTs
            )
        }
    }

    init {
        // Logging is always off here, whatever isDebugEnvironment says.
        val httpClientSettings = HttpClientSettings(
            showLogs = false,
            userAgent = userAgent,
            allowedAdvertDomains = allowedAdvertDomains
        )

        val slotLengthInterface = object : SlotLengthInterface {
            // The counter exists only when a slot length was given. AtomicLong keeps reads and
            // subtractions consistent across threads.
            private val freeTimeAdCounterSec: AtomicLong? = slotLengthSec?.let { AtomicLong(it) }

            // Negative remainders are reported as 0. Example: a 30 s slot, then a 20 s block
            // leaves 10. A further 15 s block stores -5 but reports 0.
            override fun getCurrentSlotLengthSec(): Long? = freeTimeAdCounterSec?.get()?.coerceAtLeast(0)

            override fun updateSlotLength(adBlockLengthSec: Long) {
                // Without a slot length the counter is null, so updates do nothing.
                freeTimeAdCounterSec?.addAndGet(-adBlockLengthSec)
            }
        }

        adSettings = ComplexSettings(
            inlineView = { viewGroup },
            activityContext = { viewGroup.context },
            showUrlHandler = onURLClick,
            vastProcessingListener = adProcessingListener,
            vastTrackingListener = adOverlayTrackingListener,
            adsBlockListener = adsBlockListener,
            httpClientSettings = httpClientSettings,
            isTvPlayer = isTvPlayer,
            isMultiVastProcessing = isUseMultiVast,
            isAdSkippable = isMidrollSkippable,
            adShowConfirmation = adConfirmation,
            vastViewOverlayProducer = vastViewOverlayProducer,
            valuesForMustaches = mustaches,
            valuesForBrackets = brackets,
            isSoftwareRender = isSoftwareRender,
            creativeQuality = creativeQuality,
            adProcessingListener = adProcessingListener,
            vastWrapperNestingLimit = vastWrapperLimit,
            slotLengthInterface = slotLengthInterface,
            isDebugEnvironment = isDebugEnvironment,
            connectTimeoutMs = connectionTimeouts.connectTimeoutMs,
            writeTimeoutMs = connectionTimeouts.writeTimeoutMs,
            readTimeoutMs = connectionTimeouts.readTimeoutMs,
            gaid = googleAdId
        )

        // BracketResolver is shared state, so each new instance overwrites the play-head value
        // that earlier instances see. When nothing was set, it is -1.
        BracketResolver.mediaPlayHeadTs = mediaPlayHeadTs ?: -1

        // Viewers keep the order of ads, and the first one becomes the current ad.
        val adViewers = LinkedList<AdViewer>()
        // Any Ad kind other than Vast, Yandex or Nsk falls into the empty branch and adds no
        // viewer.
        ads.forEach { ad ->
            when (ad) {
                is Ad.Vast -> {
                    // The Vast URL is expanded with both mustaches and brackets before the viewer
                    // gets it. Yandex viewers get only the mustaches, as params.
                    adViewers.add(
                        AdViewer(
                            adSettings = adSettings,
                            ad.vastUrl.prepareUrl(mustaches, brackets),
                        )
                    )
                }

                is Ad.Yandex -> {
                    adViewers.add(
                        AdViewer(
                            adSettings = adSettings,
                            pageId = ad.yandexAdsNetworkPageId,
                            categoryId = ad.yandexAdsNetworkCategory,
                            params = mustaches
                        )
                    )
                }

                is Ad.Nsk -> {
                    adViewers.add(
                        AdViewer(
                            adSettings = adSettings,
                            nskSettings = ad.nskSettings
                        )
                    )
                }

                else -> {
                }
            }
        }
        // An ads list with no supported entries produces an empty queue, so playAd's loop never
        // runs.
        adQueue = AdQueue(adViewers)
    }

    /**
     * Initializers and init run in declaration order, so this listener is built after adQueue
     * exists. preloadNextCreative attaches it to the next ad.
     */
    internal val adViewListener: AdViewListener = VtvAdSdkAdViewListener(this)

    /**
     * Reports true only when there is a head ad and it is not empty. With no listener set, it
     * returns without checking. Exceptions are printed and not rethrown.
     */
    internal suspend fun onAdPrepared() {
        try {
            val currentAd = adQueue.getCurrentAd()
            val listener = adSettings.adsBlockListener ?: return
            listener.onAdPrepared(currentAd != null && !currentAd.isEmpty())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This only starts or joins the shared preparation in the background. Callers learn the result
     * through AdsBlockListener.onAdPrepared.
     */
    fun prepareAd() {
        coroutineScope.launch(Dispatchers.IO) {
            prepareAd.await()
        }
    }

    /**
     * These getters, through getIsAdPod, read only the head of the queue. Each returns null when
     * the queue is empty or the viewer has no value.
     */
    suspend fun getVastURL(): String? {
        return adQueue.getCurrentAd()?.getVastURL()
    }

    suspend fun getCreativeURL(): String? {
        return adQueue.getCurrentAd()?.getCreativeURL()
    }

    suspend fun getCreativeMimetype(): String? {
        return adQueue.getCurrentAd()?.getCreativeMimetype()
    }

    suspend fun getBannerId(): String? {
        return adQueue.getCurrentAd()?.getBannerId()
    }

    suspend fun getErid(): String? {
        return adQueue.getCurrentAd()?.getErid()
    }

    suspend fun getIsAdPod(): Boolean? {
        return adQueue.getCurrentAd()?.getIsAdPodFromView()
    }

    /**
     * Both counts come from the shared AdCounter, not from this instance. They are reset when
     * playAd finishes and on release.
     */
    val adCount: Int
        get() {
            return AdCounter.playAdCount
        }

    val adRequestCount: Int
        get() {
            return AdCounter.requestAdCount
        }

    /**
     * Example with three creatives in the head ad: a current view at index 1 caches index 2. A
     * current view at index 2, or one not found, falls through to preparing the queue's second ad.
     */
    internal suspend fun preloadNextCreative(currentView: AdView) {
        try {
            // Find the next creative view to cache
            val ads = adQueue.getCurrentAd() ?: return
            val creatives: List<AdView> = ads.getAllViews() ?: return

            val currentViewIndex: Int = creatives.indexOf(currentView)
            // An index of -1 means the view is not among the head ad's creatives. That case is
            // treated like the last creative.
            if (currentViewIndex != -1 && currentViewIndex != creatives.size - 1) {
                creatives.getOrNull(currentViewIndex + 1)?.let { view ->
                    view.beginCaching()
                }
                return
            }

            // The current ad has no more creatives, so prepare the next ad in the queue
            val next = adQueue.getNextAd() ?: return
            // Listeners are attached before prepareAd so that events raised during preparation
            // reach adViewListener.
            next.setAdViewListeners(adViewListener)
            next.prepareAd()

            // Only the first creative of the next ad is cached ahead of time. Its later creatives
            // are cached one by one as playback reaches each of them.
            next.getAllViews()?.firstOrNull()?.beginCaching()
        } catch (ex: Exception) {
            // Failures while preloading are printed and swallowed, so playback of the current
            // creative continues.
            ex.printStackTrace()
        }
    }

    /**
     * This class only stores the chosen policy in preloadPolicy. The default is AfterEnd.
     */
    sealed class PreloadPolicy() {
        object AfterEnd : PreloadPolicy()
        object ThirdQuartile : PreloadPolicy()
        object SecondQuartile : PreloadPolicy()
        object FirstQuartile : PreloadPolicy()
    }

    /**
     * This class only stores the chosen behaviour in timeoutSlotBehaviour. The default is EndSlot.
     */
    sealed class TimeoutSlotBehaviour() {
        object NextLoad : TimeoutSlotBehaviour()
        object EndSlot : TimeoutSlotBehaviour()
    }

    /**
     * The head of this list is the ad being prepared or played. Removing the head moves the queue
     * on by one.
     */
    internal class AdQueue(private val adViews: LinkedList<AdViewer>) {
        fun getCurrentAd(): AdViewer? {
            return adViews.firstOrNull()
        }

        fun getNextAd(): AdViewer? {
            // Index 1 is the ad after the current head, or null when fewer than two remain.
            return adViews.getOrNull(1)
        }

        /**
         * This returns the live list itself, so callers walk the same viewers that iterate and
         * clear change.
         */
        fun getAll() = adViews

        fun iterate() {
            // On an empty queue, iterate does nothing.
            if (adViews.size > 0) {
                adViews.removeFirst()
            }
        }

        fun clear() {
            adViews.clear()
        }

        fun isEmpty(): Boolean {
            return adViews.isEmpty()
        }
    }

    /**
     * Runs on the main dispatcher, and awaits preparation first, so a call without an earlier
     * prepareAd still prepares the queue. adTimeLeftMsec null means no time limit.
     */
    fun playAd(adTimeLeftMsec: Long? = null) {
        coroutineScope.launch(Dispatchers.Main) {
            try {
                try {
                    prepareAd.await()
                    adsBlockListener?.onAdsBlockStarted()
                    // Long.MAX_VALUE stands for an unlimited budget when no time was given.
                    var remainingTimeMsec = adTimeLeftMsec ?: Long.MAX_VALUE
                    while (!adQueue.isEmpty()) {
                        val consumed = measureAdLoadingTime {
                            // Each ad gets a fresh LongRef holding the budget that is left at that
                            // moment.
                            playAdWithTimeout(this@VtvAdSdk, Ref.LongRef().apply { element = remainingTimeMsec })
                        }
                        // The budget shrinks by the time each ad actually took, so later ads get
                        // only what is left; once it falls below zero the remaining ads are
                        // dropped without playing.
                        remainingTimeMsec -= consumed
                    }
                } catch (ex: Exception) {
                    // If preparation or playback throws, the exception is printed. In that case
                    // onAdsBlockStarted may never have been called, yet the finally block still
                    // reports completion.
                    ex.printStackTrace()
                }
            } finally {
                // This runs on success, on failure and on cancellation, so counters are always
                // reset and listeners always hear that the block completed.
                AdCounter.resetCounters()
                adsBlockListener?.onAdsBlockCompleted()
            }
        }
    }

    /**
     * Only viewers still in the queue are stopped. Ones already removed by iteration are not
     * touched.
     */
    fun stopAd() {
        coroutineScope.launch(Dispatchers.Main) {
            for (ad in adQueue.getAll()) {
                ad.stopAd()
            }
        }
    }

    /**
     * Clears the queue, removes all child views from the view passed to the Builder, resets the
     * shared counters and then cancels the scope. After that, coroutines launched on the scope do
     * not run, so the instance cannot be reused.
     */
    fun release() {
        coroutineScope.launch(Dispatchers.Main) {
            adQueue.clear()
            adSettings.inlineView.invoke().removeAllViews()
            AdCounter.resetCounters()
            coroutineScope.cancel()
        }
    }
}
