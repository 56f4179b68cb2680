/*
 * Parses each incoming frame as 4 segment id bytes, one flags byte and the data, then passes the
 * data and its last-frame flag to the request buffer registered for that segment, or to the
 * pending buffers when no request buffer is registered yet.
 */
package com.dorsaren.core.server

import com.dorsaren.core.SegmentId
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsHolder
import io.ktor.websocket.Frame
import io.ktor.websocket.readBytes

internal class SegmentFramesCollector(
    private val requestsHolder: RequestsHolder,
    private val pendingBuffers: PendingBuffers
) {

    /**
     * Any parse or write failure is logged and swallowed, so one bad frame does not end the flow
     * collection that calls this.
     */
    fun collect(value: Frame) {
        try {
            collectInternal(value)
        } catch (e: Exception) {
            Log.e(e.detailedMessage())
        }
    }

    private fun collectInternal(value: Frame) {
        val frame = value.readBytes()
        if (frame.size < 5) {
            throw IllegalArgumentException("Size of frame cant be smaller than 5")
        }

        val segmentId = frame.getSegmentId()
        val flags = frame.getFlags()
        val data = frame.getData()

        Log.d("received frame segmentId:$segmentId flags:${flags.toBinaryString()} dataSize:${data.size}")

        val buffer = requestsHolder.getRequestBuffer(segmentId)
        if (buffer == null) {
            pendingBuffers.writeFrame(segmentId, data, flags.isLastFrame())
        } else {
            buffer.write(data, flags.isLastFrame())
        }
    }

    private fun ByteArray.getSegmentId() = SegmentId(sliceArray(0..3))

    private fun ByteArray.getFlags() = FrameFlags(this[4])

    private fun ByteArray.getData() = sliceArray(5 until size)
}
