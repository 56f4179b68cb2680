package ru.welsavia.channelone.tv1player.util

/**
 * A position to seek to once the video is prepared; the empty one means no seek.
 */
data class PlaybackPosition(val windowIndex: Int, val positionMs: Long) {
    val isEmpty: Boolean
        get() = this == emptyPlaybackPosition

    companion object {
        val emptyPlaybackPosition = PlaybackPosition(-1, -1)
    }
}
