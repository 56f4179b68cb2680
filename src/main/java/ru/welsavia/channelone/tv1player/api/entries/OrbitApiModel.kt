/*
 * Gson model of a configuration object with several API URLs, region, timezone and title data,
 * plus a check that restrictions URL and timezones both exist.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class OrbitApiModel(
    @SerializedName("ad_injections_url")
    val adInjectionsUrl: String?,
    @SerializedName("epg_api_url")
    val epgApiUrl: String?,
    @SerializedName("extras")
    val extras: ExtrasApiModel?,
    @SerializedName("restrictions_api_url")
    val restrictionsApiUrl: String?,
    @SerializedName("schedule_api_url")
    val scheduleApiUrl: String?,
    @SerializedName("streams_api_url")
    val streamsApiUrl: String?,
    @SerializedName("streams_api_v2_url")
    val streamsApiV2Url: String?,
    @SerializedName("geoname_ids")
    val geoNameIds: List<Int>?,
    @SerializedName("region_iso3166_2_codes")
    val regionIsoCode: List<String>?,
    @SerializedName("timezones")
    val timezones: List<String>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("tns_heartbeat_url")
    val tnsHeartbeatUrl: String?,
    @SerializedName("epg_id")
    val epgId: Int?
) {
    fun isOrbitValid(): Boolean {
        // Both must hold, so an empty restrictionsApiUrl gives false whatever the timezones, and a
        // null or empty timezones list gives false whatever the URL.
        return restrictionsApiUrl.isNullOrEmpty().not() && timezones.isNullOrEmpty().not()
    }
}
