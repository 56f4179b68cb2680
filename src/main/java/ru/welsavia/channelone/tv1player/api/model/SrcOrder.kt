package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * The order in which stream formats are tried: per region (geo or country), else the common one.
 */
data class SrcOrder(
    val srcOrderByGeo: List<GeoSrcOrder>,
    val common: List<VideoType>,
) {
    fun orderFor(country: String, geo: String): List<VideoType> =
        srcOrderByGeo.firstOrNull { it.geo.contains(geo) || it.geo.contains(country) }?.srcOrder ?: common

    companion object {
        fun defaultSourceOrder() = listOf(VideoType.HLS, VideoType.MPD, VideoType.MPDP)
    }
}

data class GeoSrcOrder(
    val geo: List<String>,
    val srcOrder: List<VideoType>,
)
