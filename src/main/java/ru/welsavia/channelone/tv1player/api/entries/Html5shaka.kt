/*
 * Gson-parsed holder for one optional liveTimeDelta integer, which is null when the key is absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Html5shaka(
    @SerializedName("liveTimeDelta")
    val liveTimeDelta: Int?
)
