package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo

internal object GeoInfoMapper {

    @JvmStatic
    fun mapToGeInfo(liveStreamInfo: LiveStreamInfo) =
        GeoInfo(liveStreamInfo.clientCountry, liveStreamInfo.clientGeo)
}
