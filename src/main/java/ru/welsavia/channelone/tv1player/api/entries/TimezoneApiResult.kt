/*
 * Gson wrapper around a single nullable result field of type TimezoneResponse.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class TimezoneApiResult(
    @SerializedName("result")
    val result: TimezoneResponse?
)
