/*
 * Gson model of an ad injection schedule. The nullable allow flags stay private and are read
 * through getters that treat a missing value as true, and emptyAdInjectSchedule builds one with no
 * adverts, a zero last timestamp and both flags true.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdInjectSchedule(
    @SerializedName("adverts")
    val adInjections: List<AdInjection>?,
    @SerializedName("last_timestamp")
    val lastTimestamp: Double,
    @SerializedName("linear_advertisement_allowed")
    private val _linearAdvertisementAllowed: Boolean?,
    @SerializedName("tvis_allowed")
    private val _tvisAllowed: Boolean?,
) {
    val tvisAllowed: Boolean
        get() = _tvisAllowed ?: true

    val linearAdvertisementAllowed: Boolean
        get() = _linearAdvertisementAllowed ?: true

    companion object {
        fun emptyAdInjectSchedule(): AdInjectSchedule {
            return AdInjectSchedule(
                ArrayList(),
                0.0,
                true,
                true,
            )
        }
    }
}
