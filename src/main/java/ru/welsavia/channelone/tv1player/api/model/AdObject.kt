package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.api.entries.AdEntry

/**
 * An ad source of an ad position: a VAST server, a Yandex instream block or an NSK stream. upid
 * ties an ad to the SCTE-35 upid of the ad injection it may fill; null fills any.
 */
sealed class AdObject(val upid: Int?) {

    class Modern(val adServerUrl: String, upid: Int?) : AdObject(upid)

    class YandexInstream(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        val yandexAdsNetworkParams: Map<String, String>?,
        upid: Int?,
    ) : AdObject(upid)

    class Nsk(val bundleId: String?, val streamId: String?, val lmt: Int, upid: Int?) : AdObject(upid)

    companion object {
        /**
         * Null when the entry names no known type or lacks what that type needs.
         */
        fun AdEntry.toAdObject(): AdObject? = when (type) {
            TYPE_VAST -> url?.let { Modern(it, upid) }
            TYPE_YANDEX -> yandexAdsNetworkPageId?.let {
                YandexInstream(it, yandexAdsNetworkCategory, yandexAdsNetworkParams, upid)
            }
            TYPE_NSK -> Nsk(bundleId, streamId, lmt ?: 0, upid)
            else -> null
        }

        fun filterByUpid(ads: List<AdObject>, upid: Int?): List<AdObject> =
            if (upid == null) ads else ads.filter { it.upid == null || it.upid == upid }

        private const val TYPE_VAST = "vast"
        private const val TYPE_YANDEX = "yandex_instream"
        private const val TYPE_NSK = "nsk"
    }
}
