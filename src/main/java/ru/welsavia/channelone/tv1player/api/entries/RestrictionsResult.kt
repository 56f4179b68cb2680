package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The restrictions API's answer: its current time and the restriction windows, in seconds.
 */
data class RestrictionsResult(
    @SerializedName("current_ts") val currentTs: Long?,
    @SerializedName("restrictions") val restrictionApiModels: List<RestrictionApiModel?>?,
)

data class RestrictionApiModel(
    @SerializedName("begin_ts") val beginTs: Long?,
    @SerializedName("end_ts") val endTs: Long?,
    @SerializedName("allowed_countries") val allowedCountries: List<String?>?,
    @SerializedName("allowed_geo") val allowedGeo: List<String?>?,
    @SerializedName("forbidden_countries") val forbiddenCountries: List<String?>?,
    @SerializedName("forbidden_geo") val forbiddenGeo: List<String?>?,
    @SerializedName("broadcasting_allowed") val broadcastingAllowed: Boolean?,
)
