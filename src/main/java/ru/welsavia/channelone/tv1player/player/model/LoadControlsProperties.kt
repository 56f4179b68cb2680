package ru.welsavia.channelone.tv1player.player.model

/**
 * Buffer durations in milliseconds from the remote config; a null one is not configured.
 */
data class LoadControlsProperties(
    val minBufferMsec: Int?,
    val maxBufferMsec: Int?,
    val bufferForPlaybackMsec: Int?,
    val bufferForPlaybackAfterRebufferMsec: Int?,
) {
    val minBufferMs: Int get() = minBufferMsec ?: 0
    val maxBufferMs: Int get() = maxBufferMsec ?: 0
    val bufferForPlaybackMs: Int get() = bufferForPlaybackMsec ?: 0
    val bufferForPlaybackAfterRebufferMs: Int get() = bufferForPlaybackAfterRebufferMsec ?: 0

    fun hasNoProperties() = minBufferMsec == null || maxBufferMsec == null ||
        bufferForPlaybackMsec == null || bufferForPlaybackAfterRebufferMsec == null

    /**
     * The order ExoPlayer's load control demands: playback buffers within the minimum, the minimum
     * within the maximum.
     */
    fun isValid() = bufferForPlaybackMs in 0..minBufferMs &&
        bufferForPlaybackAfterRebufferMs in 0..minBufferMs && minBufferMs <= maxBufferMs
}
