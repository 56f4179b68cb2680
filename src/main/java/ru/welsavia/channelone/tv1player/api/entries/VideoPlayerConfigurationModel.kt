/*
 * Holds the player's connect and read timeouts, which Gson fills from JSON; the raw nullable
 * values stay private and are read only through getters that apply a default.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class VideoPlayerConfigurationModel(
    @SerializedName(value = "player_connect_timeout_ms")
    private val _playerConnectTimeoutMs: Int?,
    @SerializedName(value = "player_read_timeout_ms")
    private val _playerReadTimeoutMs: Int?,
){
    // Missing values or values of 1000 ms or less fall back to 8 sec
    val playerConnectTimeoutMs get() = if(_playerConnectTimeoutMs != null && _playerConnectTimeoutMs > 1000) _playerConnectTimeoutMs else 8000
    /**
     * Same rule as the connect timeout: 1000 gives 8000, while 1001 is kept.
     */
    val playerReadTimeoutMs get() = if(_playerReadTimeoutMs != null && _playerReadTimeoutMs > 1000) _playerReadTimeoutMs else 8000

}
