/*
 * Describes one orbit: its title, regions, geo IDs and timezones, plus endpoints for streams,
 * restrictions, EPG, ads and heartbeat.
 */
package ru.welsavia.channelone.tv1player.api.model

data class Orbit(
    val restrictionsApiUrl: String,
    val timezones: List<String>,
    val regionIsoCode: List<String>,
    val geoNameIds: List<Int>,
    val adInjectionsUrl: String,
    val epgApiUrl: String,
    val streamsApiUrl: String,
    val streamsApiV2Url: String?,
    val title: String,
    val tnsHeartbeatUrl: String,
    val epgId: Int
) {

    companion object {
        /**
         * OrbitMapper puts this value in epgId when the API gives none.
         */
        const val UNKNOWN_EPG_ID = -1
    }
}
