package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The "tracking" section of the config or of an EPG programme: event URLs and heartbeat periods in
 * seconds.
 */
data class Tracking(
    @SerializedName("events") val events: Events?,
    @SerializedName("heartbeat_period_sec") val heartbeatPeriodSec: Int,
    @SerializedName("heartbeat_tns_period_sec") val heartbeatTnsPeriodSec: Int,
    @SerializedName("ad_tracking_failed_sending_frequency") val adTrackingFailedSendingFrequency: Int?,
)
