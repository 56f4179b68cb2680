/*
 * Builds the LiveStreamApiDataSource that stream requests use, either entirely from
 * PlayerConfiguration or from an Orbit. In the Orbit case, the stream, EPG, ad injection and
 * restriction URLs come from the orbit, while HLS session URLs still come from the configuration.
 * A missing primary URL becomes an empty string rather than null.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.Orbit

object LiveStreamApiDataSourceMapper {

    @JvmStatic
    fun mapFromPlayerConfig(playerConfiguration: PlayerConfiguration): LiveStreamApiDataSource {
        // apiV2Url wins over apiUrl. For example, a null apiV2Url with an apiUrl of "a" gives "a",
        // and two nulls give "".
        val primaryApiUrl = playerConfiguration.apiV2Url ?: playerConfiguration.apiUrl ?: ""
        val backupStreamsApiUrl = playerConfiguration.apiUrls
        val primaryHlsSessionUrl = playerConfiguration.hlsSessionUrl ?: ""
        val backupHlsSessionUrl = playerConfiguration.hlsSessionUrls
        val epgApiUrl = playerConfiguration.epgUrl
        val adInjectionApiUrl = playerConfiguration.adInjectionScheduleUrl
        val restrictionsApiUrl = playerConfiguration.restrictionsApiUrl

        return LiveStreamApiDataSource(
            apiUrl = primaryApiUrl,
            apiUrls = backupStreamsApiUrl,
            apiHlsUrl = primaryHlsSessionUrl,
            apiHlsUrls = backupHlsSessionUrl,
            epgUrl = epgApiUrl,
            adInjectionsScheduleUrl = adInjectionApiUrl,
            adRestrictionsApiUrl = restrictionsApiUrl
        )
    }

    @JvmStatic
    fun mapFromOrbit(playerConfiguration: PlayerConfiguration, orbit: Orbit): LiveStreamApiDataSource {
        return LiveStreamApiDataSource(
            apiUrl = getCorrectApiUrl(orbit),
            apiUrls = emptyList(),
            apiHlsUrl = playerConfiguration.hlsSessionUrl ?: "",
            apiHlsUrls = playerConfiguration.hlsSessionUrls,
            epgUrl = orbit.epgApiUrl,
            adInjectionsScheduleUrl = orbit.adInjectionsUrl,
            adRestrictionsApiUrl = orbit.restrictionsApiUrl
        )
    }

    /**
     * Picks a non-empty streamsApiV2Url first, then a non-empty streamsApiUrl, and otherwise
     * returns "". A null or empty v2 URL therefore falls through to the older one.
     */
    private fun getCorrectApiUrl(orbit: Orbit): String {
        return when {
            !orbit.streamsApiV2Url.isNullOrEmpty() -> orbit.streamsApiV2Url
            orbit.streamsApiUrl.isNotEmpty() -> orbit.streamsApiUrl
            else -> ""
        }
    }
}
