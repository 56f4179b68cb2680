package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * An ad position of the config or the EPG: type "ad_position", position "preroll", "midroll" or
 * "pauseroll", and its ads in order.
 */
data class AdPositionEntry(
    @SerializedName("type") val type: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("ads") private val _ads: List<AdEntry?>?,
) {
    val ads: List<AdEntry?>
        get() = _ads ?: emptyList()
}

data class AdEntry(
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("yandex_ads_network_page_id") val yandexAdsNetworkPageId: String?,
    @SerializedName("yandex_ads_network_category") val yandexAdsNetworkCategory: String?,
    @SerializedName("yandex_ads_network_params") val yandexAdsNetworkParams: Map<String, String>?,
    @SerializedName("bundle_id") val bundleId: String?,
    @SerializedName("stream_id") val streamId: String?,
    @SerializedName("lmt") val lmt: Int?,
    @SerializedName("upid") val upid: Int?,
)
