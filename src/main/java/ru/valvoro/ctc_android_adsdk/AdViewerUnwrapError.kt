/*
 * Reports an unwrap failure to the processing listener twice, as onGotErrorWhileUnwrap then
 * onAdError, each with fresh AdData from the tracking URL, failed HTTP status and pod flag;
 * nothing is sent unless the settings are ComplexSettings with a listener.
 */
package ru.valvoro.ctc_android_adsdk

import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import tv.valvoro.ads.entries.AdData

/**
 * $ reportGotErrorWhileUnwrap
 *
 * Reports unwrap errors
 */
internal suspend fun AdViewer.reportGotErrorWhileUnwrap(
    adTrackingUrl: String?,
    adTrackingFailedHttpStatus: Int,
    error: Throwable
) {
    // Read once so both reports carry the same pod flag.
    val isAdPod = getIsAdPodFromView()
    (adSettings as? ComplexSettings)?.vastProcessingListener?.onGotErrorWhileUnwrap(
        ad = AdData(
            adTrackingUrl = adTrackingUrl,
            adTrackingFailedHttpStatus = adTrackingFailedHttpStatus,
            isAdPod = isAdPod
        ),
        error = error
    )
    (adSettings as? ComplexSettings)?.vastProcessingListener?.onAdError(
        ad = AdData(
            adTrackingUrl = adTrackingUrl,
            adTrackingFailedHttpStatus = adTrackingFailedHttpStatus,
            isAdPod = isAdPod
        ), error = error
    )
}
