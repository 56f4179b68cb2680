/*
 * Plays the ads of a VAST document as VPAID views inside a full-size frame layout. After prepare
 * stores the VAST and settings, lazy coroutine pipelines unwrap each ad's wrapper chain over the
 * network, derive a meta per ad, build a VPaidView for each VPAID non-linear creative and play
 * those views in order. Each stage awaits the previous stage's Deferred values, and none starts
 * until it is first read. Events from the child views return through the listener overrides and go
 * out to this view's own delegates, while processing milestones go to the settings'
 * vastProcessingListener, tagged with sessionId.
 */
package ru.valvoro.tvis.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.adstate.NoBannerMeta
import ru.valvoro.tvis.adstate.VastAdMeta
import ru.valvoro.tvis.extensions.DelayedArray
import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.extensions.getDelayed
import ru.valvoro.tvis.extensions.getVAST
import ru.valvoro.tvis.extensions.prepareUrl
import ru.valvoro.tvis.extensions.toXmlDocument
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.models.Ad
import ru.valvoro.tvis.models.Creative
import ru.valvoro.tvis.models.CouldNotFindNonLinearResourceWithSupportedType
import ru.valvoro.tvis.models.EmptyVastError
import ru.valvoro.tvis.models.Extension
import ru.valvoro.tvis.models.FileType
import ru.valvoro.tvis.models.RequestErrorOrTimeout
import ru.valvoro.tvis.models.UnableFetchNonLinearAds
import ru.valvoro.tvis.models.VAST
import ru.valvoro.tvis.models.VPaidModel
import ru.valvoro.tvis.models.VastValidationError
import ru.valvoro.tvis.models.WrapperNestingLimitError
import ru.valvoro.tvis.models.XmlParsingError
import ru.valvoro.tvis.network.NetworkManager
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.tracking.ErrorTracker

/**
 * ViewHolder class, which holding and handle VAST advert
 */
class VASTHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdView, AdViewListener, CoroutineScope {

    /**
     * Null until prepare runs. Every read uses safe calls, so without settings no listener is told
     * anything and no resource counts as a supported file type.
     */
    private var settings: ComplexSettings? = null

    /**
     * Read by the lazy pipelines, so prepare must run before getMeta, play, release or
     * setMediaPlayHead touch them, or the lateinit access throws.
     */
    private lateinit var vast: VAST


    //region Coroutines
    private val job = SupervisorJob()
    /**
     * Because of the SupervisorJob, a failing child such as one ad's fetch does not cancel its
     * siblings. Blocks start on the main thread unless they switch dispatchers.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Generated once per view instance and passed with every vastProcessingListener call, so one
     * holder's events can be grouped together.
     */
    private val sessionId = UUID.randomUUID().toString()


    //region Asynchronous callbacks
    override val multicast = MulticastDelegate<AdViewListener>()
    //endregion Asynchronous callbacks

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }


    //region Async VASTs parsing and ad processing
    internal val vastAds by lazy {
        // Pods take precedence over plain ads, and only the second element of each pod pair is
        // used.
        val vastAds = if (vast.pods.isNotEmpty()) vast.pods.map { it.second } else vast.ads.toList()
        vastAds.filterNotNull()
            .getDelayed()
            .map { fetchAdContentAsync(it) }
    }

    /**
     * Holds one Deferred meta per ad, in the same order as vastAds; each meta waits for its own ad
     * to finish unwrapping.
     */
    internal val vastMetas: DelayedArray<Deferred<Ad.InLine?>, Deferred<AdMeta>> by lazy {
        vastAds.map { ad ->
            async {
                val inLine = ad.await()
                inLine?.creatives
                    ?.firstOrNull()
                    .let {
                        // Only the first creative decides the result. A null InLine, an ad with no
                        // creatives or a non-NonLinear first creative all give NoBannerMeta.
                        if (it !is Creative.NonLinear)
                            return@async NoBannerMeta
                        // A resource qualifies only if its type is supported and also listed in
                        // settings.fileTypes; with no settings, none qualifies.
                        val hasResource = !it.resources.none { resource ->
                            resource.fileType != FileType.NOT_SUPPORTED &&
                                    settings?.fileTypes?.contains(resource.fileType) ?: false
                        }
                        if (hasResource) {
                            // Taken from the first Exclusive extension, and false when the ad has
                            // none.
                            val isExclusive = inLine?.extensions?.filterIsInstance<Extension.Exclusive>()?.firstOrNull()?.value
                                ?: false
                            VastAdMeta(isExclusive)
                        } else {
                            ErrorTracker.trackError(CouldNotFindNonLinearResourceWithSupportedType())
                            NoBannerMeta
                        }
                    }
            }
        }
    }

    private val metaPromise by lazy {
        async {
            // Awaits the metas in order and keeps the banner ones. NoBannerMeta is appended so
            // first() never fails on an empty list. For example, metas [NoBanner, Vast(true)] give
            // Vast(true), while all-NoBanner metas give NoBannerMeta.
            val meta = vastMetas
                .filter { !it.await().isNoBanner }
                .map { it.await() }
                .toMutableList()
                .apply { add(NoBannerMeta) }
                .first()
            // Auto-release applies only when a real banner meta was found.
            if (settings?.autoReleaseOnLoad == true && meta !is NoBannerMeta) {
                release()
            }
            meta
        }
    }

    /**
     * The map is keyed by VPaidView so the listener callbacks can find the ad for the view that
     * raised an event; it keeps the views in the VAST's order, in which they are played.
     */
    internal val prepareAd by lazy {
        async {
            val adHashMap = LinkedHashMap<VPaidView, Ad.InLine>()
            vastAds.forEach { ad ->
                val inLine = ad.await() ?: return@forEach
                // An ad with no creatives is reported but adds no entry to the map.
                if (inLine.creatives.isEmpty()) ErrorTracker.trackError(EmptyVastError())
                inLine.creatives.forEach { creative ->
                    if (creative is Creative.NonLinear) {
                        // A NonLinear creative without VPAID is reported, and listeners get
                        // onAdError. Other creative kinds are skipped silently.
                        if (creative.hasVpaid()) {
                            val vPaidModel = makeVpaidModel(inLine, creative)
                            val vPaidView = prepareVPaidView(vPaidModel)
                            // Adds one entry per VPAID creative, so an ad with several such
                            // creatives maps several views to the same InLine.
                            adHashMap[vPaidView] = inLine
                        } else {
                            ErrorTracker.trackError(UnableFetchNonLinearAds())
                            multicast { it.onAdError(this@VASTHolderView) }
                        }
                    }
                }
            }
            adHashMap
        }
    }

    private val playPromise by lazy {
        async {
            // Runs sequentially, so each view is launched only after the previous launchVideo call
            // returns.
            prepareAd.await().forEach { (vPaidView, ad) ->
                launchVideo(ad, vPaidView)
            }
        }
    }
    //endregion Async VASTs parsing and ad processing


    override fun release() {
        launch(Dispatchers.Main) {
            // Until preparation has completed there are no views to release, so the call does
            // nothing.
            if (!prepareAd.isCompleted) return@launch
            prepareAd.await().forEach {
                it.key.release()
            }
        }
    }

    override suspend fun getMeta(): AdMeta? {
        return metaPromise.await()
    }


    /**
     * Data that is not a VAST makes the cast throw.
     */
    override fun prepare(data: Any?, adSettings: ComplexSettings) {
        vast = data as VAST
        settings = adSettings
        ErrorTracker.setUserAgent(settings?.userAgent ?: "")
        ErrorTracker.setForceHttps(settings?.forceHttps ?: false)
    }

    override suspend fun play() {
        playPromise.await()
    }

    internal fun fetchAdContentAsync(ad: Ad): Deferred<Ad.InLine?> {
        return async {
             // Unwrapping starts at depth 0.
             unwrap(ad, 0)
        }
    }

    /**
     * Follows a wrapper chain recursively, where step counts the wrappers already fetched. It
     * returns the final InLine, or null after reporting the failure.
     */
    private suspend fun unwrap(ad: Ad?, step: Int): Ad.InLine? {
        (ad?.errors)?.let { ErrorTracker.addErrorUrls(it) }
        // For example, with five nested wrappers, steps 0 to 4 fetch, and the ad reached at step 5
        // stops here.
        if (step >= 5) {
            ErrorTracker.trackError(WrapperNestingLimitError())
            settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                ad as Ad.Wrapper,
                WrapperNestingLimitError(),
                sessionId
            )
            return null
        }
        return when (ad) {
            is Ad.InLine -> {
                settings?.vastProcessingListener?.endProcessingAd(ad, sessionId)
                ad
            }

            is Ad.Wrapper -> {
                settings?.vastProcessingListener?.gotWrapperAd(ad, sessionId)
                try {
                    // Placeholders in the wrapper's reference URI are filled from
                    // valuesForMustaches.
                    val url = ad.referenceUri.prepareUrl(settings?.valuesForMustaches)

                    // A network exception is reported only to the processing listener, not to
                    // ErrorTracker.
                    val resp = try {
                        NetworkManager.getData(
                            url,
                            settings?.forceHttps ?: false,
                            settings?.userAgent ?: ""
                        ).await()
                    } catch (e: Exception) {
                        settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                            ad,
                            RequestErrorOrTimeout(),
                            sessionId
                        )
                        return null
                    }

                    // Only 408 counts as a timeout; every other status code goes on to parsing.
                    if (resp.code == 408) {
                        ErrorTracker.trackError(RequestErrorOrTimeout())
                        settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                            ad,
                            RequestErrorOrTimeout(),
                            sessionId
                        )
                        return null
                    }

                    try {
                        // The body is parsed only to validate it; the return in the catch block
                        // exits unwrap itself.
                        resp.body.toXmlDocument()
                    } catch (ignored: Exception) {
                        ErrorTracker.trackError(XmlParsingError())
                        settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                            ad,
                            XmlParsingError(),
                            sessionId
                        )
                        return null
                    }.getVAST() ?: return run {
                        ErrorTracker.trackError(VastValidationError())
                        settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                            ad,
                            VastValidationError(),
                            sessionId
                        )
                        null
                    }


                    // The body is parsed again into the model, and only its first ad is kept. That
                    // ad may itself be a wrapper, which the recursion resolves.
                    val inLine = VAST.createFromXml(resp.body).ads.firstOrNull()
                    if (inLine != null) {
                        // The wrapper is merged into its child through the += operator, so wrapper
                        // data reaches the final InLine.
                        inLine += ad
                    } else {
                        settings?.vastProcessingListener?.gotNoBannerWhileUnwrap(ad, sessionId)
                    }
                    // A null child is passed on as well, and the next call yields null.
                    unwrap(inLine, step + 1)
                } catch (ignored: Exception) {
                    ErrorTracker.trackError(EmptyVastError())
                    settings?.vastProcessingListener?.gotErrorWhileUnwrap(
                        ad,
                        EmptyVastError(),
                        sessionId
                    )
                    null
                }
            }

            else -> {
                // Reached when the ad is null.
                ErrorTracker.trackError(EmptyVastError())
                null
            }
        }
    }

    /**
     * Size, parameters, resources, clicks and tracking come from the creative, while extensions
     * and impressions come from the ad. Bitrate and view mode are fixed.
     */
    internal fun makeVpaidModel(ad: Ad.InLine, currentCreative: Creative.NonLinear): VPaidModel {
        return VPaidModel(
            width = currentCreative.width,
            height = currentCreative.height,
            scalable = currentCreative.scalable,
            params = currentCreative.adParameters,
            parameters = currentCreative.resources.map { VPaidModel.Params(it.url, it.fileType) },
            extensions = ad.extensions,
            videoClicks = currentCreative.videoClicks.toList(),
            videoClicksTracking = currentCreative.videoClicksTracking.toList(),
            impressions = ad.impression,
            trackingEvents = currentCreative.trackingEvents,
            minSuggestedDuration = currentCreative.minSuggestedDuration,
            bitrate = -1,
            vpaidViewMode = VPaidModel.ViewMode.NORMAL
        )
    }

    // region VpaidListener
    override fun onTvisStart(view: AdView) {
        multicast { it.onTvisStart(view) }
    }

    /**
     * After forwarding the event, looks up the view's InLine off the main thread. Views not
     * prepared by this holder are ignored.
     */
    override fun onAdStart(view: AdView) {
        multicast { it.onAdStart(view) }
        launch(Dispatchers.IO) {
            val ad = prepareAd.await()[view] ?: return@launch
            settings?.vastProcessingListener?.startPlayingAd(ad, sessionId)
        }
    }

    override fun onAdFirstQuartile(view: AdView) {
        multicast { it.onAdFirstQuartile(view) }
    }

    override fun onAdMidpoint(view: AdView) {
        multicast { it.onAdMidpoint(view) }
    }

    override fun onAdThirdQuartile(view: AdView) {
        multicast { it.onAdThirdQuartile(view) }
    }

    /**
     * Looks up the finished view's ad the same way as onAdStart to report the end of playback.
     */
    override fun onAdFinished(view: AdView) {
        multicast { it.onAdFinished(view) }
        launch(Dispatchers.IO) {
            val ad = prepareAd.await()[view] ?: return@launch
            settings?.vastProcessingListener?.endPlayingAd(ad, sessionId)
        }
    }

    override fun onTvisFinished(view: AdView) {
        multicast { it.onTvisFinished(view) }
    }
    //endregion VpaidListener


    //region Vpaid functions
    internal suspend fun prepareVPaidView(vpaidModel: VPaidModel): VPaidView {
        // Views are built on the main thread, as Android requires. Registering this holder as a
        // delegate routes the view's events back through the overrides above.
        val adView = withContext(Dispatchers.Main) {
            val view = VPaidView(context)
            view.multicast.addDelegate(this@VASTHolderView)
            // Without settings, the view is created but never prepared.
            settings?.let { view.prepare(vpaidModel, it) }
            view
        }
        return adView
    }


    internal suspend fun launchVideo(ad: Ad.InLine, adView: VPaidView) {
        withContext(Dispatchers.Main) {
            // Clearing the frame first means only the current ad is shown, and each view is
            // released only after its play call returns.
            removeAllViews()
            addView(adView)
            adView.play()
            adView.release()
        }
    }
    //endregion Vpaid functions

    override suspend fun setMediaPlayHead(mediaPlayHead: Long) {
        // Waits until every view is prepared, then passes the playhead to each one.
        prepareAd.await().forEach { (vPaidView) ->
            vPaidView.setMediaPlayHead(mediaPlayHead)
        }
    }
}
