package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class MediahillsResult(
    @SerializedName("status") val status: String?,
    @SerializedName("expiry_date") val expiryDate: String?,
    @SerializedName("recheck_on_channel_change") val recheckOnChannelChange: Boolean?,
    @SerializedName("socio_demographics") val socioDemographics: List<SocioDemographic?>?,
)

data class SocioDemographic(
    @SerializedName("gender") val gender: String?,
    @SerializedName("age") val age: String?,
)
