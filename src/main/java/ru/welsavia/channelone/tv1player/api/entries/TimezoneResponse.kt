package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * Where the timezone API places the client: geoname id, ISO 3166-2 region and timezone.
 */
data class TimezoneResponse(
    @SerializedName("geoname_id") val geoNameId: Int?,
    @SerializedName("region_iso3166_2_code") val regionIsoCode: String?,
    @SerializedName("timezone") val timezone: String?,
) {
    fun hasData() = geoNameId != null || !regionIsoCode.isNullOrEmpty() || !timezone.isNullOrEmpty()
}
