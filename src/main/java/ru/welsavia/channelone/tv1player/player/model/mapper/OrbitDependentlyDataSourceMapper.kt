package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource

internal object OrbitDependentlyDataSourceMapper {

    @JvmStatic
    fun map(liveStreamApiDataSource: LiveStreamApiDataSource) = OrbitDependentlyDataSource(
        liveStreamApiDataSource.adInjectionsScheduleUrl,
        liveStreamApiDataSource.adRestrictionsApiUrl,
    )
}
