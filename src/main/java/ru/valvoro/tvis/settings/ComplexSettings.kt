package ru.valvoro.tvis.settings

import android.content.Context
import android.view.ViewGroup
import ru.valvoro.tvis.interfaces.VastProcessingListener
import ru.valvoro.tvis.models.FileType

/**
 * Settings of one TVIS ad. inlineView gives the container the ad is shown in; fileTypes are the
 * non-linear resource types shown; autoReleaseOnLoad releases an ad as soon as it is loaded.
 */
class ComplexSettings(
    val inlineView: () -> ViewGroup,
    val activityContext: () -> Context,
    val showUrlHandler: ((String) -> Unit)? = null,
    val vastProcessingListener: VastProcessingListener? = null,
    val vastTrackingListener: VastViewOverlayTrackingListener? = null,
    val valuesForMustaches: Map<String, String>? = null,
    val userAgent: String = "",
    val forceHttps: Boolean = false,
    val fileTypes: List<FileType> = listOf(FileType.JS, FileType.VIDEO, FileType.IMAGE, FileType.HTML),
    val autoReleaseOnLoad: Boolean = false,
    var adShowConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
)

/**
 * What the creative reports about its place on screen (in percent of the video) and the user's
 * actions.
 */
interface VastViewOverlayTrackingListener {
    fun onPlay()
    fun onSkip()
    fun goTo()
    fun onClose()
    fun onExpanded()
    fun onBuffering(isBuffered: Boolean)
    fun onTimeUpdate(durationSec: Int)
    fun onSizeChanged(left: Double, top: Double, width: Double, height: Double)
}
