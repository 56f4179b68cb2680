package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

internal object OrbitInfoMapper {

    @JvmStatic
    fun map(orbit: Orbit) = OrbitInfo(orbit.title, orbit.timezones, orbit.epgId)
}
