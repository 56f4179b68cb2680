package ru.welsavia.channelone.tv1player.entities

/**
 * Where a format stands in the track groups; -1 when not found.
 */
data class TrackIndex(val groupIndex: Int, val trackIndex: Int, val bitrateKbs: Int) {
    val isGroupFound: Boolean get() = groupIndex >= 0
    val isTrackFound: Boolean get() = trackIndex >= 0
}
