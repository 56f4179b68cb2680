/*
 * Keeps a concurrent map from segment id to a holder that pairs the request with its segment
 * buffer. Callers register a holder with put, then read that segment's headers or buffer by id.
 * remove and onSegmentBufferClose only drop the entry. clear calls tryClose on every buffer before
 * emptying the map.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.SegmentId
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.utils.Log
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer
import java.util.concurrent.ConcurrentHashMap

class RequestsHolder {
    private val requests = ConcurrentHashMap<SegmentId, SegmentRequestHolder>()

    private inline fun logD(message: () -> String) = Log.d(message)

    fun put(segmentId: SegmentId, holder: SegmentRequestHolder) {
        logD { "put segmentId: $segmentId" }
        requests[segmentId] = holder
    }

    fun getRequestHeaders(segmentId: SegmentId): Map<String, String> {
        logD { "get request id=$segmentId headers ${requests.containsKey(segmentId)}" }
        // An id with no holder gives an empty map, not null.
        return requests[segmentId]?.requestInternal?.headers
            ?: emptyMap()
    }

    fun getRequestBuffer(segmentId: SegmentId): SegmentBuffer? {
        logD { "get request id=$segmentId buffer ${requests.containsKey(segmentId)}" }
        return requests[segmentId]?.segmentBuffer
    }

    fun get(segmentId: SegmentId): SegmentRequestHolder? {
        return requests[segmentId]
    }

    fun contains(segmentId: SegmentId): Boolean {
        return requests.containsKey(segmentId)
    }

    fun remove(segmentId: SegmentId) {
        logD { "remove id=$segmentId ${requests.containsKey(segmentId)}" }
        requests.remove(segmentId)
    }

    fun clear() {
        // Each buffer gets tryClose before the map is emptied, so no holder is dropped without its
        // buffer being offered a close.
        requests.forEach {
            it.value.segmentBuffer.tryClose()
        }
        requests.clear()
    }

    fun onSegmentBufferClose(segmentId: SegmentId) {
        var totalSize = 0L
        // The sum runs before the removal, so it still counts the closing segment's buffer; it
        // only feeds the log line.
        requests.values.forEach { totalSize += it.segmentBuffer.size() }
        logD { "Segments count=${requests.size} total size=$totalSize" }
        requests.remove(segmentId)
    }

    data class SegmentRequestHolder(
        val requestInternal: RequestInternal,
        val segmentId: SegmentId,
        val segmentBuffer: SegmentBuffer,
    ) {
        // Holders are equal when they refer to the same segment
        override fun equals(other: Any?): Boolean {
            // Equality rests on segmentId alone, so two holders for one segment are equal even
            // with different requests or buffers; hashCode below matches this.
            return other is SegmentRequestHolder && (this === other || segmentId == other.segmentId)
        }

        override fun hashCode(): Int {
            return segmentId.hashCode()
        }
    }
}
