package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * A TVIS (interactive overlay) server named by the EPG.
 */
data class TvisEntry(
    @SerializedName("url") val url: String?,
)
