/*
 * Describes one ad tracking event: the ad type plus optional VAST, content, banner and tracking
 * details, along with counters.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import ru.welsavia.channelone.tv1player.player.model.AdType

data class AdTrackingData(
    val adType: AdType,
    val vastUrl: String? = null,
    val contentUrl: String? = null,
    val contentType: String? = null,
    val bannerId: String? = null,
    val adTrackingUrl: String? = null,
    val adTrackingFailedHttpStatus: Int? = null,
    val adTrackingFailedErrorCount: Int? = null,
    val erid: String? = null,
    val isAdPod: Boolean? = false,
    val requestAdCount: Int? = null,
    val playAdCount: Int? = null
) {
    /**
     * Null counts as zero, so null becomes 1 and 2 becomes 3. All other fields are copied
     * unchanged.
     */
    fun inc(): AdTrackingData = copy(adTrackingFailedErrorCount = (adTrackingFailedErrorCount ?: 0) + 1)
}
