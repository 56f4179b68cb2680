/*
 * Gson model holding the nullable ad_positions list of ad positions.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdvertStream(
    @SerializedName("ad_positions")
    val adPositions: List<AdPositionEntry>?,
)
