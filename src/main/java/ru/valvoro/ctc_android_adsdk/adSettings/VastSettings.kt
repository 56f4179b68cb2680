/*
 * Adds VAST-specific options to AdSettings: a wrapper nesting limit, overlay producers, a URL
 * handler, extra listeners, accepted file types and a render flag.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.view.ViewGroup
import ru.valvoro.models.FileType
import tv.valvoro.ads.listeners.AdOverlayTrackingListener
import tv.valvoro.ads.listeners.AdProcessingListener

interface VastSettings : AdSettings {
    val vastWrapperNestingLimit: Int?
    val vastViewOverlayProducer: (() -> VastViewOverlay)?
    val adLoadingOverlayProducer: (() -> AdLoadingOverlay)?
    val showUrlHandler: ((String) -> Unit)
    val vastProcessingListener: AdProcessingListener?
    val vastTrackingListener: AdOverlayTrackingListener?
    val fileTypes: Array<FileType>
    /**
     * Redeclares the inherited member with the same type.
     */
    override val inlineView: () -> ViewGroup?
    val isSoftwareRender: Boolean
}
