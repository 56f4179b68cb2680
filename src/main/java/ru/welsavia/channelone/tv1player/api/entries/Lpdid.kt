package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Lpdid(
    @SerializedName("lpdid") val value: String?,
)
