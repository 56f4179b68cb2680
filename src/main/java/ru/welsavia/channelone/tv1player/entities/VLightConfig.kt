package ru.welsavia.channelone.tv1player.entities

import com.google.gson.annotations.SerializedName

/**
 * The reserve-config URLs carried in the access token: vlbeat names the config to switch to,
 * vlunbeat tells whether switching is locked.
 */
data class VLightConfig(
    @SerializedName("vlbeat") val vlbeat: String?,
    @SerializedName("vlunbeat") val vlunbeat: String?,
)
