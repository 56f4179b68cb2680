package com.dorsaren.core.webview

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Buffers for segments whose frames arrive before the script opens them; the open takes the buffer.
 */
internal class PendingBuffers(private val segmentBufferFactory: SegmentBufferFactory) {
    private val buffers = ConcurrentHashMap<SegmentId, SegmentBuffer>()

    fun writeFrame(segmentId: SegmentId, data: ByteArray, isLast: Boolean) {
        buffers.getOrPut(segmentId) { segmentBufferFactory.create(segmentId) }.write(data, isLast)
    }

    fun takeSegmentBuffer(segmentId: SegmentId): SegmentBuffer? = buffers.remove(segmentId)
}
