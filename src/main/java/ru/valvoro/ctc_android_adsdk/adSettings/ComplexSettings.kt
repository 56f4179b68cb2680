/*
 * Gathers every ad-playback option into one object that is configured through its constructor and
 * implements MraidSettings, VastSettings and NskAdSettings, so the same instance can be handed to
 * code expecting any of those interfaces. The host view and Context are supplied as lambdas, so
 * each read calls the lambda again rather than using a value captured at construction. Only six
 * properties are vars and can be reassigned after construction: inlineView, activityContext,
 * adState, forceFullScreen, placementType and adShowConfirmation.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup

import java.util.UUID

import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature
import ru.valvoro.interfaces.SlotLengthInterface
import ru.valvoro.models.FileType
import ru.valvoro.models.HttpClientSettings

import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdOverlayTrackingListener
import tv.valvoro.ads.listeners.AdProcessingListener
import tv.valvoro.ads.listeners.AdsBlockListener

/**
 * Seven parameters have no default and must be passed: inlineView, activityContext,
 * slotLengthInterface, isDebugEnvironment and the three timeouts. sessionId gets a fresh random
 * UUID for each instance unless one is given. The default showUrlHandler calls activityContext()
 * when a URL is opened, not at construction, so reassigning activityContext changes which Context
 * starts the view intent. fileTypes defaults to VPAID, VIDEO and MRAID, and httpClientSettings
 * defaults to a new HttpClientSettings.
 */
class ComplexSettings(
    override var inlineView: () -> ViewGroup,
    override var activityContext: () -> Context,
    override val supportedFeature: Array<SupportedNativeFeature> = arrayOf(),
    override val fileTypes: Array<FileType> = arrayOf(FileType.VPAID, FileType.VIDEO, FileType.MRAID),
    override var adState: MraidState = MraidState.loading,
    override var forceFullScreen: Boolean = false,
    override var placementType: PlacementType = PlacementType.inline,
    // By default the URL is opened by the system in the activity context
    override val showUrlHandler: (url: String) -> Unit = { url ->
        activityContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    },
    override val playVideoHandler: (url: String) -> Unit = {},
    override val customQueryParams: () -> Map<String, String> = { emptyMap() },
    override val vastProcessingListener: AdProcessingListener? = null,
    override val vastTrackingListener: AdOverlayTrackingListener? = null,
    override val adsBlockListener: AdsBlockListener? = null,
    override val adLoadingOverlayProducer: (() -> AdLoadingOverlay)? = null,
    override val httpClientSettings: HttpClientSettings? = HttpClientSettings(),
    override val isTvPlayer: Boolean = false,
    override val isMultiVastProcessing: Boolean = false,
    override val isAdSkippable: Boolean = true,
    override var adShowConfirmation: ((((Boolean) -> Unit)) -> Unit)? = null,
    override val vastViewOverlayProducer: (() -> VastViewOverlay)? = null,
    override val valuesForMustaches: Map<String, String>? = null,
    override val valuesForBrackets: Map<String, String>? = null,
    override val isSoftwareRender: Boolean = false,
    override val sessionId: String = UUID.randomUUID().toString(),
    override val creativeQuality: CreativeQuality = CreativeQuality(),
    override val adProcessingListener: AdProcessingListener? = null,
    override val vastWrapperNestingLimit: Int? = null,
    override val slotLengthInterface: SlotLengthInterface,
    override val isDebugEnvironment: Boolean,
    override val connectTimeoutMs: Int,
    override val writeTimeoutMs: Int,
    override val readTimeoutMs: Int,
    override val gaid: String? = null,
) : MraidSettings, VastSettings, NskAdSettings
