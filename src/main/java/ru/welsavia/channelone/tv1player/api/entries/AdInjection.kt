/*
 * Gson model of one advert slot whose begin, end and duration arrive in seconds; the getters turn
 * them into milliseconds, truncating toward zero and reading a missing value as 0, so begin
 * 12.3456 gives 12345.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date

data class AdInjection(
    @SerializedName("begin")
    private val _startTimestamp: Double?,
    @SerializedName("end")
    private val _endTimestamp: Double?,
    @SerializedName("duration")
    private var _duration: Double?,
    @SerializedName("scte35_upid") var upid: Int?
) {

    val startTimestampMs: Long
        get() = ((_startTimestamp ?: 0.0) * 1000).toLong()

    val endTimestampMs: Long
        get() = ((_endTimestamp ?: 0.0) * 1000).toLong()

    val durationMs: Long
        get() = ((_duration ?: 0.0) * 1000).toLong()

    fun hasTime(timestamp: Long): Boolean {
        // Half-open window: true at the start instant, false at the end instant.
        return startTimestampMs <= timestamp && timestamp < endTimestampMs
    }

    fun itsTimeToPreload(timestamp: Long, interval: Long): Boolean {
        // Opens interval ms early: with start 10000 and interval 3000 it is true from 7000 up to,
        // not including, the end.
        return startTimestampMs - interval <= timestamp && timestamp < endTimestampMs
    }

    override fun toString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

        return "AdInjection(" +
                "startTimestampMs=${dateFormat.format(Date(startTimestampMs))}, " +
                "endTimestampMs=${dateFormat.format(Date(endTimestampMs))}, " +
                "durationMs=$durationMs" +
                ")"
    }
}
