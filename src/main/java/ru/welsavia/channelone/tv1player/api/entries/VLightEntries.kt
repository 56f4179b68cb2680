package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The reserve-config answers: vlbeat names the config to switch to, vlunbeat whether it is locked.
 */
data class VLightBeatEntry(@SerializedName("result") val result: Result?) {
    data class Result(@SerializedName("url") val vlightUrl: String?)
}

data class VLightUnBeatEntry(@SerializedName("result") val result: Result?) {
    data class Result(@SerializedName("lock") val lock: String?)
}
