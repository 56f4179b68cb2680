package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The "soc_dem" section: the socio-demographic service and the names its answer's keys map to.
 */
data class SocdemEntry(
    @SerializedName("api_url") val apiUrl: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("params_map") val paramsMap: Map<String, String>?,
)
