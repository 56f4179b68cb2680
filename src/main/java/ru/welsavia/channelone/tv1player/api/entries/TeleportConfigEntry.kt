package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The "teleport_config" section: the P2P delivery key; without one, streams load over HTTP only.
 */
data class TeleportConfigEntry(
    @SerializedName("api_key") val apiKey: String?,
)
