package ru.welsavia.channelone.tv1player.player.model

/**
 * What the streams API answered for this client: its country and region and the stream URLs of
 * each format, with the time shifts in milliseconds.
 */
data class LiveStreamInfo(
    val clientCountry: String,
    val clientGeo: String,
    val hlsStreams: List<Stream>,
    val mpdStreams: List<Stream>,
    val mpdpStreams: List<Stream>,
    val hlsTimeStampDeltaInMs: Long,
    val dashTimeStampDeltaInMs: Long,
    val clientTimezoneDeltaMs: Long,
)
