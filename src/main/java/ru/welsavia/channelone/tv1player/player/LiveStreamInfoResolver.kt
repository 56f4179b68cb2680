package ru.welsavia.channelone.tv1player.player

import java.util.LinkedList
import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.Stream
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * Hands out the streams to play, one per read of actualStreamData: the formats in the source
 * order for the client's region, each URL up to oneUrlMaxTries times. The last one handed out is
 * the one playing.
 */
class LiveStreamInfoResolver(
    private val liveStreamInfo: LiveStreamInfo,
    srcOrder: SrcOrder,
    oneUrlMaxTries: Int,
    private val initialBitrate: Int,
) {
    private val urlsQueue = LinkedList<Pair<VideoType, Stream>>()
    private var current: Pair<VideoType, Stream>? = null

    init {
        srcOrder.orderFor(liveStreamInfo.clientCountry, liveStreamInfo.clientGeo).distinct().forEach { type ->
            streamsOf(type).forEach { stream ->
                repeat(oneUrlMaxTries.coerceAtLeast(1)) { urlsQueue.add(type to stream) }
            }
        }
    }

    val isUrlsQueueEmpty: Boolean
        get() = urlsQueue.isEmpty()

    /**
     * DRM is needed when the stream playing is DASH protected.
     */
    val isNeedDrmInfo: Boolean
        get() = current?.first == VideoType.MPDP

    val actualStreamData: SourceInfo
        get() {
            val (type, stream) = urlsQueue.poll() ?: throw EmptyUrlsQueueException("All stream urls are tried")
            current = type to stream
            val timestampDelta = if (type == VideoType.HLS) {
                liveStreamInfo.hlsTimeStampDeltaInMs
            } else {
                liveStreamInfo.dashTimeStampDeltaInMs
            }
            return SourceInfo(type, stream, timestampDelta, liveStreamInfo.clientTimezoneDeltaMs, initialBitrate)
        }

    private fun streamsOf(type: VideoType): List<Stream> = when (type) {
        VideoType.HLS -> liveStreamInfo.hlsStreams
        VideoType.MPD -> liveStreamInfo.mpdStreams
        VideoType.MPDP -> liveStreamInfo.mpdpStreams
        VideoType.UNKNOWN -> emptyList()
    }
}
