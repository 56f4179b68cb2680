/*
 * Hands segment payloads to callers that suspend until the data arrives. getResponse parks a
 * holder with a fresh channel in a shared list, openSegment tags the first untagged holder for a
 * uri with a segment id, and a write method later finds that holder by id, buffers the whole
 * source, stores a copy in SegmentsStorage and sends a response on the holder's channel. The list
 * is guarded by the facade's own monitor, and the calls must come in that order for a write to
 * find its holder.
 */
package com.dorsaren.core.webview

import android.net.Uri
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.first
import okio.Buffer
import okio.BufferedSource

class SegmentsRequestsFacade(
    private val scope: CoroutineScope,
    private val storage: SegmentsStorage,
) {

    data class SegmentReadMetrics(var size: Long, val ttfb: Long, val ttlb: Long)

    data class SegmentHolder(
        val requestInternal: RequestInternal,
        val segmentId: SegmentId,
        val responseChannel: Channel<ResponseInternal>,
    )

    private val segments = mutableListOf<SegmentHolder>()

    suspend fun getResponse(requestInternal: RequestInternal): ResponseInternal {
        val holder = SegmentHolder(requestInternal, "", Channel())
        synchronized(this) { segments.add(holder) }
        /**
         * Suspends until the first response arrives on the channel; if release closes the channel
         * first, first() throws NoSuchElementException instead.
         */
        return holder.responseChannel.consumeAsFlow().first()
    }

    fun openSegment(uri: Uri, segmentId: SegmentId) {
        Log.debug { "open segment segmentId: $segmentId uri: $uri" }
        synchronized(this) {
            // Only the first not yet opened holder with a matching uri is updated; a uri with no
            // such waiting request is ignored.
            val request = segments.firstOrNull { it.requestInternal.uri == uri && it.segmentId == "" }
            if (request == null) return
            // Removing and re-adding moves the holder to the end of the list; the copy keeps the
            // same channel, so the suspended getResponse still receives the response.
            segments.remove(request)
            segments.add(request.copy(segmentId = segmentId))
        }
    }

    fun getRequestBySegmentId(segmentId: SegmentId): RequestInternal? {
        Log.debug { "get request by segmentId: $segmentId" }
        return getHolderBySegmentId(segmentId)?.requestInternal
    }

    fun writeSegmentData(
        startTimestamp: Long,
        segmentId: SegmentId,
        source: BufferedSource,
    ): SegmentReadMetrics {
        val response =
            getHolderBySegmentId(segmentId)
                ?: throw IllegalStateException("No such segment request with segmentId: $segmentId")

        val metricsContext = SegmentLoadMetricsContext()
        metricsContext.onInitRead(startTimestamp)

        val buffer = Buffer()
        // The loop ends only when read returns -1, so the whole source is drained into the buffer.
        val dataBuffer = ByteArray(4096)
        var size = 0
        var isFirstRead = true
        do {
            val read = source.read(dataBuffer)
            if (read > 0) {
                buffer.write(dataBuffer, 0, read)
                size += read
                // Only the first chunk that carries data marks time to first byte; for example,
                // start 1000, first bytes at 1040 and end at 1200 give ttfb 40 and ttlb 200.
                if (isFirstRead) {
                    metricsContext.onFirstBytes()
                    isFirstRead = false
                }
            }
        } while (read != -1)
        metricsContext.onLoadingEnd(size.toLong())

        // Storage gets a copy because reading the response's inputStream consumes the original
        // buffer.
        storage.putData(segmentId, buffer.copy())

        val responseInternal =
            ResponseInternal(response.requestInternal.uri, buffer.inputStream(), size, mapOf())
        response.responseChannel.trySend(responseInternal)

        return metricsContext.getStat()
    }

    fun writeSegmentDataQuiet(segmentId: SegmentId, source: BufferedSource) {
        val response = getHolderBySegmentId(segmentId)
        if (response == null) {
            throw IllegalArgumentException("No such segment request with segmentId: $segmentId")
        } else {
            val buffer = Buffer().also { it.writeAll(source) }

            storage.putData(segmentId, buffer.copy())

            val responseInternal =
                ResponseInternal(
                    response.requestInternal.uri,
                    buffer.inputStream(),
                    buffer.size.toInt(),
                    mapOf(),
                )
            response.responseChannel.trySend(responseInternal)
        }
    }

    fun removeRequest(segmentId: SegmentId) {
        // Drops every holder with that id without closing its channel.
        synchronized(this) { segments.removeAll { it.segmentId == segmentId } }
    }

    fun release() {
        synchronized(this) {
            // Closing each channel makes any suspended getResponse end instead of waiting forever.
            segments.map { it.responseChannel }.forEach(Channel<ResponseInternal>::close)
            segments.clear()
        }
    }

    /**
     * Locks on the facade instance, the same monitor that the synchronized(this) blocks use.
     */
    @Synchronized
    private fun getHolderBySegmentId(segmentId: SegmentId) =
        segments.firstOrNull { it.segmentId == segmentId }

    /**
     * The start time comes from the caller while the other times use System.currentTimeMillis, so
     * the start must be on that clock for the differences to mean anything.
     */
    class SegmentLoadMetricsContext {
        private var startTimestamp: Long = 0

        private var firstBytesTimestamp: Long = 0
        private var lastByteTimeStamp: Long = 0
        private var size: Long = 0

        fun onInitRead(startTimestamp: Long) {
            this.startTimestamp = startTimestamp
        }

        fun onFirstBytes() {
            this.firstBytesTimestamp = System.currentTimeMillis()
        }

        fun onLoadingEnd(size: Long) {
            this.size = size
            this.lastByteTimeStamp = System.currentTimeMillis()
        }

        fun getStat() =
            SegmentReadMetrics(
                size,
                firstBytesTimestamp - startTimestamp,
                lastByteTimeStamp - startTimestamp,
            )
    }
}
