package ru.valvoro.ctc_android_adsdk

/**
 * States of a [PlayerLayerView], from no URL set to played to the end or failed.
 */
internal enum class PlayerState {
    NotSetURL,
    ReadyToPlay,
    Buffering,
    BufferFinished,
    PlayedToTheEnd,
    Error
}

/**
 * Receives what a [PlayerLayerView] reports; times are in seconds.
 */
internal interface PlayerLayerViewDelegate {
    fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState)
    fun playerBitrateChanged(player: PlayerLayerView, oldBitrate: Double, newBitrate: Double)
    fun playerPlayTimeDidChange(player: PlayerLayerView, currentTime: Double, totalTime: Double)
    fun playerLoadedTimeDidChange(player: PlayerLayerView, loadedDuration: Double, totalDuration: Double)
    fun playerIsPlaying(player: PlayerLayerView, playing: Boolean)
}
