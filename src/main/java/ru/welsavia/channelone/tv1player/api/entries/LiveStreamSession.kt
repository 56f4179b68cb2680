package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The HLS session API's answer: the token added to stream URLs as "s".
 */
data class LiveStreamSession(
    @SerializedName("s") val session: String?,
)
