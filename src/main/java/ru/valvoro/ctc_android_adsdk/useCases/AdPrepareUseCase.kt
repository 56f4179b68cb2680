/*
 * Resolves the pods of a parsed VAST into playable ads and builds one prepared Android view per
 * playable linear creative. The lazy vastAds deferred runs the recursive unwrap on each pod.
 * Unwrap follows wrapper reference URIs over the network until it reaches an inline ad or gives
 * up. prepareAd awaits that result, filters media files by the allowed domains, and picks a video,
 * MRAID or VPAID path. Each path builds a model and a view on the main dispatcher and appends it
 * to creatives. Progress and failures are published through the state flow, and VAST error URLs
 * are fired through trackError.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.mraid.MraidData
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.ctc_android_adsdk.view.VASTVideoView
import ru.valvoro.ctc_android_adsdk.view.VPaidView
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.getVAST
import ru.valvoro.extensions.mapToSingleCreativeList
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.extensions.toXmlDocument
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.Ad
import ru.valvoro.models.Creative
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.Extension
import ru.valvoro.models.FileType
import ru.valvoro.models.MediaFile
import ru.valvoro.models.VAST
import ru.valvoro.models.VPaidModel
import ru.valvoro.models.VPaidParameters
import ru.valvoro.models.VPaidViewMode
import ru.valvoro.models.VastVideoModel
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

class AdPrepareUseCase(
    val vast: VAST,
    val settings: VastSettings,
    val context: Context,
    val delegateEvents: AdViewListener,
) : CoroutineScope {
    /**
     * Pairs a prepared view with the inline ad it was built from, so callers can still reach that
     * ad's data after preparation.
     */
    data class CreativeViewModel(val adView: AdView, val ad: Ad.InLine)

    /**
     * All coroutines of this scope start on the IO dispatcher; the SupervisorJob keeps one failing
     * child from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Each unwrap and prepare step overwrites this single value, so a slow collector may see only
     * the latest status, not every step.
     */
    private val _state = MutableStateFlow<AdPrepareResult>(AdPrepareResult.Empty)
    val state: StateFlow<AdPrepareResult> = _state.asStateFlow()

    /**
     * Filled only by prepareAd, in pod order, with one entry per playable creative; entries are
     * appended and never removed.
     */
    val creatives = arrayListOf<CreativeViewModel>()

    companion object {
        /**
         * With a limit of 5, unwrap accepts depths 0 through 5, so an inline ad is reached through
         * at most five wrapper hops; the child fetched by a sixth wrapper hits the limit.
         */
        private const val DEFAULT_VAST_WRAPPER_NESTING_LIMIT = 5
    }

    /**
     * NetworkManager calls this with the request URL and HTTP status. Both listener methods get an
     * equivalent AdData, whose isAdPod is true if any root pod is an inline pod ad. Nothing
     * happens when no processing listener is set.
     */
    private val onGotErrorResponse: (String, Int, Throwable) -> Unit = { trackingUrl, i, throwable ->
        settings.vastProcessingListener?.onGotErrorWhileUnwrap(
            AdData(
                adTrackingUrl = trackingUrl,
                adTrackingFailedHttpStatus = i,
                isAdPod = vast.pods.any { it is Ad.InLine && it.isAdPod },
            ), throwable
        )
        settings.vastProcessingListener?.onAdError(
            AdData(
                adTrackingUrl = trackingUrl,
                adTrackingFailedHttpStatus = i,
                isAdPod = vast.pods.any { it is Ad.InLine && it.isAdPod },
            ), throwable
        )
    }

    /**
     * Lazy start: unwrapping begins on the first await, here in prepareAd. map resolves the pods
     * one after another and keeps their order, with null for each pod that failed to resolve.
     */
    val vastAds: Deferred<List<Ad.InLine?>> = async(start = CoroutineStart.LAZY) {
        vast.pods.map { unwrap(it, 0) }
    }

    suspend fun prepareAd() {
        vastAds.await().forEach { ad ->
            if (ad == null) return@forEach
            val linearCreatives =
                if (settings.isMultiVastProcessing) ad.creatives else ad.creatives.mapToSingleCreativeList()
            // An empty creative list publishes and tracks the media-file error; the loop below
            // then has nothing to iterate.
            if (linearCreatives.isEmpty()) {
                _state.value = AdPrepareResult.ErrorWhileUnwrap(
                    ad.mapAdToAdData(settings.sessionId),
                    ErrorTracking.MediaFileNotFoundError(),
                )
                trackError(ErrorTracking.MediaFileNotFoundError(), ad.errors)
            }
            // A missing or empty list turns domain filtering off entirely.
            val allowAdvertDomains =
                settings.httpClientSettings?.allowedAdvertDomains ?: emptyList()
            linearCreatives.forEach { currentCreative ->
                if (allowAdvertDomains.isNotEmpty()) {
                    // Filtering removes entries from the creative's own mediaFiles list, so later
                    // model building and AdData mapping see only the kept files.
                    filterMediaFiles(currentCreative, allowAdvertDomains)
                }
                // The checks below run after filtering, so a creative whose files were all removed
                // falls through to the unsupported branch.
                val isVastPlayable = currentCreative.mediaFiles.any { it.fileType == FileType.VIDEO }
                val isVPaidPlayable = currentCreative.mediaFiles.any { it.fileType == FileType.VPAID }
                val isMraidPlayable = currentCreative.mediaFiles.any { it.fileType == FileType.MRAID }

                when {
                    // The order of these branches sets priority: a creative with both a VPAID file
                    // and a video file is prepared as plain video, and MRAID wins over VPAID.
                    isVastPlayable -> creatives.add(
                        CreativeViewModel(
                            prepareVideoView(
                                makeVastVideoModel(ad, currentCreative)
                            ), ad
                        )
                    )

                    isMraidPlayable -> creatives.add(
                        CreativeViewModel(
                            prepareMraidView(ad, currentCreative), ad
                        )
                    )

                    isVPaidPlayable -> creatives.add(
                        CreativeViewModel(
                            prepareVPaidView(
                                makeVpaidModel(ad, currentCreative)
                            ), ad
                        )
                    )

                    else -> {
                        // Only this creative is rejected; the loop goes on with the remaining
                        // creatives and ads.
                        trackError(ErrorTracking.UnsupportedMediaFileError(), ad.errors)
                        _state.value = AdPrepareResult.AdError
                    }
                }
            }
        }
    }

    /**
     * Removes media files whose url belongs to none of the allowed domains.
     */
    private fun filterMediaFiles(linear: Creative.Linear, domains: List<String>) {
        linear.mediaFiles.removeAll { mediaFile ->
            val host = Uri.parse(mediaFile.url.trim()).host?.lowercase()
            host == null || domains.none { domain -> isHostInDomain(host, domain) }
        }
    }

    /**
     * Example: the entry " .Example.COM" normalizes to "example.com" and matches hosts
     * "example.com" and "cdn.example.com", but not "badexample.com", because a subdomain needs the
     * leading dot. A blank entry matches nothing.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean {
        val normalized = domain.trim().lowercase().removePrefix(".")
        if (normalized.isEmpty()) return false
        return host == normalized || host.endsWith(".$normalized")
    }

    /**
     * Recursive function for VAST unwrapping.
     */
    private suspend fun unwrap(wrapper: Ad?, nestingCount: Int): Ad.InLine? {
        // The depth check runs before the null check, so a null reached beyond the limit still
        // publishes the nesting error.
        if (nestingCount > (settings.vastWrapperNestingLimit
                ?: DEFAULT_VAST_WRAPPER_NESTING_LIMIT)
        ) {
            trackError(ErrorTracking.WrapperNestingLimitError(), wrapper?.errors)
            _state.value = AdPrepareResult.ErrorWhileUnwrap(
                wrapper.mapAdToAdData(settings.sessionId),
                ErrorTracking.WrapperNestingLimitError(),
            )
            return null
        }

        when (wrapper) {
            // Null arrives when a wrapper's response held no ad, or when the caller's pod is null.
            null -> return null
            is Ad.InLine -> {
                //Nesting finished and we found the first available Ad in stack.
                _state.value = AdPrepareResult.EndProcessingAd(wrapper.mapAdToAdData(settings.sessionId))
                return wrapper
            }
            is Ad.Wrapper -> {
                //We need to prepare or request for following wrapper.xml.
                _state.value = AdPrepareResult.GotWrapperAd(wrapper.mapAdToAdData(settings.sessionId))
                // Macros in the reference URI are filled from the mustache and bracket values
                // before the request is made.
                val referenceUriPrepared =
                    wrapper.referenceUri.prepareUrl(
                        settings.valuesForMustaches,
                        settings.valuesForBrackets,
                    )
                // Only exceptions thrown while starting the request land here; a failure raised
                // while awaiting the response is caught by the next block and reported as an XML
                // parsing error.
                val responseTask = try {
                    NetworkManager.getData(
                        referenceUriPrepared,
                        settings.httpClientSettings,
                        onGotErrorResponse,
                    )
                } catch (e: Exception) {
                    trackError(ErrorTracking.RequestErrorOrTimeout(), wrapper.errors)
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        wrapper.mapAdToAdData(settings.sessionId, wrapper.referenceUri),
                        ErrorTracking.RequestErrorOrTimeout(),
                    )
                    return null
                }

                val document = try {
                    responseTask.await().toXmlDocument()
                } catch (e: Exception) {
                    trackError(ErrorTracking.XmlParsingError(), wrapper.errors)
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        wrapper.mapAdToAdData(settings.sessionId, wrapper.referenceUri),
                        ErrorTracking.XmlParsingError(),
                    )
                    return null
                }

                // A document with no VAST element counts as a validation error rather than an
                // empty response.
                document.getVAST()?.let {
                    val vast = VAST.createFromXml(wrapper.referenceUri, it)
                    // Only the first ad of the wrapped response is followed; any further pods in
                    // it are ignored.
                    val vastAd = vast.pods.firstOrNull()
                    vastAd?.let { ad ->
                        ad += wrapper
                        return unwrap(ad, nestingCount + 1)
                    }
                    //The case when .xml request was successful but there are no banners for us.
                    trackError(ErrorTracking.EmptyVastError(), wrapper.errors)
                    _state.value = AdPrepareResult.NoBannerWhileUnwrap(
                        wrapper.mapAdToAdData(settings.sessionId, wrapper.referenceUri),
                    )
                    // This normally returns null through the null branch; if the next depth is
                    // already past the limit, the nesting error is also published.
                    return unwrap(null, nestingCount + 1)
                } ?: run {
                    trackError(ErrorTracking.VastValidationError(), wrapper.errors)
                    //Return null due to document validation error.
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        wrapper.mapAdToAdData(settings.sessionId, wrapper.referenceUri),
                        ErrorTracking.VastValidationError(),
                    )
                    return null
                }
            }
        }
    }

    /**
     * Sends the error tracking requests with the error code filled in.
     */
    private suspend fun trackError(error: ErrorTracking, errorsUrls: List<String>?) {
        // A null URL list means there is nothing to report, so no request is sent.
        val urls = errorsUrls
            ?: return
        // The settings' bracket values are copied into a new map, so adding the error code does
        // not change the shared settings. The error code always overrides any caller value for
        // [ERRORCODE].
        val brackets = mutableMapOf<String, String>()
        settings.valuesForBrackets?.let { brackets.putAll(it) }
        brackets["[ERRORCODE]"] = error.code.toString()
        val urlsPrepared = urls
            .map { it.processBrackets(brackets).processMustaches(settings.valuesForMustaches).clearEmptyParams() }
        NetworkManager.error(urlsPrepared, settings)
    }

    /**
     * Builds AdData from the first creative only. If the ad is null or has no creatives, the
     * result carries just the given url and the pod flag. isNoBanner is set when the ID is null,
     * empty or the literal "empty".
     */
    fun Ad?.mapAdToAdData(sessionId: String?, url: String = ""): AdData {
        return this?.let {
            it.creatives?.firstOrNull()?.let { creative ->
                val linearCompanion =
                    it.extensions.firstOrNull { extension -> extension is Extension.BannerId } as? Extension.BannerId
                val adTune =
                    it.extensions.firstOrNull { extension -> extension is Extension.AdTune } as Extension.AdTune?
                val mediaUrl = if (creative.mediaFiles.any { mf -> mf.fileType == FileType.VIDEO }) {
                    getPreferredBitrateFile(creative.mediaFiles).url
                } else {
                    creative.mediaFiles.firstOrNull()?.url
                }

                AdData(
                    id = it.ID,
                    vastUrl = creative.vastUrl,
                    vastSessionId = sessionId,
                    contentUrl = mediaUrl,
                    contentType = creative.mediaFiles.firstOrNull()?.mimeType,
                    bannerId = linearCompanion?.bannerId,
                    isNoBanner = it.ID.isNullOrEmpty() || it.ID == "empty",
                    erid = adTune?.token,
                    isAdPod = (it as? Ad.InLine)?.isAdPod,
                    requestAdCount = AdCounter.requestAdCount,
                    playAdCount = AdCounter.playAdCount,
                )
            }
        } ?: AdData(
            vastUrl = url,
            isAdPod = (this as? Ad.InLine)?.isAdPod,
        )
    }

    /**
     * Non-extension form of the mapping, for callers outside this class's receiver scope.
     */
    fun mapAdToAdData(ad: Ad?, sessionId: String?): AdData = ad.mapAdToAdData(sessionId)

    /**
     * Only called when the creative has a video file, so getPreferredBitrateFile has at least one
     * candidate.
     */
    private fun makeVastVideoModel(ad: Ad, currentCreative: Creative.Linear): VastVideoModel {
        return VastVideoModel(
            adId = ad.ID,
            contentType = currentCreative.mediaFiles.firstOrNull()?.mimeType
                ?: FileType.NOT_SUPPORTED.name,
            videoUrl = getPreferredBitrateFile(currentCreative.mediaFiles).url,
            vastUrl = currentCreative.vastUrl,
            trackingEvents = currentCreative.trackingEvents,
            extensions = ad.extensions,
            impression = ad.impression,
            creativeDuration = currentCreative.duration,
            skipOffset = currentCreative.skipOffset,
            videoClicks = currentCreative.videoClicks,
            errors = ad.errors,
            isAdPod = (ad as? Ad.InLine)?.isAdPod,
        )
    }

    /**
     * Views are created and prepared on the main dispatcher; the listener is added to the view's
     * multicast before prepare is called.
     */
    private suspend fun prepareVideoView(model: VastVideoModel) =
        withContext(Dispatchers.Main) {
            val view = VASTVideoView(context).apply {
                multicast.addDelegate(delegateEvents)
                prepare(model, settings)
            }
            return@withContext view
        }

    private suspend fun prepareVPaidView(vpaidModel: VPaidModel) =
        withContext(Dispatchers.Main) {
            val view = VPaidView(context).apply {
                multicast.addDelegate(delegateEvents)
                prepare(
                    vpaidModel,
                    settings,
                )
            }
            return@withContext view
        }

    /**
     * The MRAID content is downloaded in the caller's IO context, and only view creation moves to
     * the main dispatcher. settings must also be MraidSettings, or the cast throws
     * ClassCastException.
     */
    private suspend fun prepareMraidView(ad: Ad.InLine, creative: Creative.Linear): MraidView {
        val data = MraidData(
            data = NetworkManager.getData(
                creative.mediaFiles.first().url,
                settings.httpClientSettings,
                onGotErrorResponse,
            ).await(),
            vastUrl = creative.vastUrl,
            extensions = ad.extensions,
        )

        return withContext(Dispatchers.Main) {
            MraidView(context).apply {
                prepare(data, settings as MraidSettings)
            }
        }
    }

    /**
     * The first VPAID media file supplies the content URL and the size parameters. Width, height
     * and duration are converted with toInt, which drops any fraction.
     */
    private fun makeVpaidModel(ad: Ad.InLine, currentCreative: Creative.Linear): VPaidModel {
        //Get VPAID MediaFile
        val vpaidUrl = currentCreative.mediaFiles.first {
            it.fileType == FileType.VPAID
        }

        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(point)

        val vpaidParameters = VPaidParameters(
            width = vpaidUrl.width.toInt(),
            height = vpaidUrl.height.toInt(),
            bitrate = vpaidUrl.bitrate,
            vpaidViewMode = VPaidViewMode.FULLSCREEN,
            creativeData = currentCreative.adParameters,
            duration = currentCreative.duration.toInt(),
        )

        return VPaidModel(
            adId = ad.ID,
            content = vpaidUrl.url,
            contentType = vpaidUrl.mimeType,
            vastUrl = currentCreative.vastUrl,
            parameters = vpaidParameters,
            extensions = ad.extensions,
            videoClicks = currentCreative.videoClicks.toList(),
            impressions = ad.impression,
            trackingEvents = currentCreative.trackingEvents,
            errors = ad.errors,
            isAdPod = ad.isAdPod,
        )
    }

    /**
     * Example with bitrates 3000, 1500 and 800: they sort to 3000, 1500, 800. A target of 1000
     * first falls below at index 2, so index 1 (1500) is chosen, the lowest at or above the
     * target. A target of 5000 gives index 0 and the highest, 3000. A target of 500 finds nothing
     * below and takes the last, 800. The size branch works the same way on width alone; height
     * only has to be set. If there are no video files, first() throws NoSuchElementException.
     */
    private fun getPreferredBitrateFile(files: List<MediaFile>): MediaFile {
        val creativeQuality = settings.creativeQuality ?: CreativeQuality()
        val videoResult = files.filter { it.fileType == FileType.VIDEO }
        val (width, height, bitrate) = creativeQuality
        // Bitrate takes priority over size. Size is used only when both width and height are set.
        // With neither, the first video file is chosen.
        val preferredBitrateFile = when {
            bitrate != null -> {
                val sortedFiles = videoResult.sortedByDescending { it.bitrate }
                val firstBelowIndex = sortedFiles.indexOfFirst { it.bitrate < bitrate }
                if (firstBelowIndex != -1) {
                    if (firstBelowIndex != 0) {
                        sortedFiles.getOrNull(firstBelowIndex - 1) ?: files.first()
                    } else {
                        sortedFiles.first()
                    }
                } else {
                    sortedFiles.last()
                }
            }

            height != null && width != null -> {
                val sortedFiles = videoResult.sortedByDescending { it.width }
                val firstBelowIndex = sortedFiles.indexOfFirst { it.width < width }
                if (firstBelowIndex != -1) {
                    if (firstBelowIndex != 0) {
                        sortedFiles.getOrNull(firstBelowIndex - 1) ?: files.first()
                    } else {
                        sortedFiles.first()
                    }
                } else {
                    sortedFiles.last()
                }
            }

            else -> videoResult.first()
        }

        Log.d(
            "SELECTED_VIDEO",
            "URL: ${preferredBitrateFile.url} MediaFileBitrate: ${preferredBitrateFile.bitrate} Bitrate: $bitrate",
        )

        return preferredBitrateFile
    }
}
