/*
 * Converts an OrbitApiModel into an Orbit without nulls: absent strings become empty, absent lists
 * become empty lists, null list entries are dropped, and a missing epgId becomes -1.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import kotlin.jvm.JvmStatic
import ru.welsavia.channelone.tv1player.api.entries.OrbitApiModel
import ru.welsavia.channelone.tv1player.api.model.Orbit

internal object OrbitMapper {
    /**
     * Lets Java callers use OrbitMapper.map directly instead of going through INSTANCE.
     */
    @JvmStatic
    fun map(orbitApiModel: OrbitApiModel): Orbit {
        val streamsApiUrl = orbitApiModel.streamsApiUrl.orEmpty()
        val streamsApiV2Url = orbitApiModel.streamsApiV2Url.orEmpty()
        val timezones = orbitApiModel.timezones.mapStrings()
        val restrictionsApiUrl = orbitApiModel.restrictionsApiUrl.orEmpty()
        val epgApiUrl = orbitApiModel.epgApiUrl.orEmpty()
        val adInjectionsUrl = orbitApiModel.adInjectionsUrl.orEmpty()
        val title = orbitApiModel.title.orEmpty()
        val tnsHeartbeatUrl = orbitApiModel.tnsHeartbeatUrl.orEmpty()
        val regionIsoCode = orbitApiModel.regionIsoCode.mapStrings()
        val geoNameIds = orbitApiModel.geoNameIds.mapInts()
        // -1 equals Orbit.UNKNOWN_EPG_ID, so callers can test against that constant.
        val epgId = orbitApiModel.epgId ?: -1

        return Orbit(
            streamsApiUrl = streamsApiUrl,
            streamsApiV2Url = streamsApiV2Url,
            timezones = timezones,
            restrictionsApiUrl = restrictionsApiUrl,
            epgApiUrl = epgApiUrl,
            adInjectionsUrl = adInjectionsUrl,
            title = title,
            tnsHeartbeatUrl = tnsHeartbeatUrl,
            regionIsoCode = regionIsoCode,
            geoNameIds = geoNameIds,
            epgId = epgId,
        )
    }

    /**
     * A null list gives a new empty ArrayList; ["a", null] gives ["a"].
     */
    private fun List<String?>?.mapStrings(): List<String> = this?.filterNotNull() ?: ArrayList()
    private fun List<Int?>?.mapInts(): List<Int> = this?.filterNotNull() ?: ArrayList()

}
