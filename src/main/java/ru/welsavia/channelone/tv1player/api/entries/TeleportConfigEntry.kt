package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The "teleport_config" section: the P2P delivery key, without which streams load over HTTP only, and
 * the url of the script that the P2P page runs.
 */
data class TeleportConfigEntry(
    @SerializedName("api_key") val apiKey: String?,
    @SerializedName("script_url") val scriptUrl: String?,
)
