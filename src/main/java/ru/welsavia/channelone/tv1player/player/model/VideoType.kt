package ru.welsavia.channelone.tv1player.player.model

/**
 * Stream formats of the streams API: MPDP is DASH protected with DRM.
 */
enum class VideoType {
    HLS,
    MPD,
    MPDP,
    UNKNOWN,
}
