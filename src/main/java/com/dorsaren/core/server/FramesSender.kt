/*
 * Splits a segment's byte stream into WebSocket binary frames, each holding the segment id bytes,
 * one flags byte at index 4 and the data from index 5. Non-final frames reuse one header array
 * sized for a full chunk, while the final frame, flagged last, carries whatever remains, possibly
 * nothing.
 */
package com.dorsaren.core.server

import com.dorsaren.core.SegmentId
import io.ktor.websocket.Frame
import okio.Buffer
import okio.BufferedSource

internal class FramesSender(
    private val server: WebSocketServer
) {

    /**
     * Input is read 8192 bytes at a time into source, and a full chunk goes out only once source
     * holds more than FRAME_DATA_SIZE, so 600,000 bytes give two 256,000-byte frames and a final
     * 88,000-byte one.
     */
    suspend fun send(segmentId: SegmentId, data: BufferedSource) {
        val segmentIdBytes = segmentId.toByteArray()

        val header = initHeader(segmentIdBytes)

        val source = Buffer()
        val cacheBuffer = ByteArray(FRAME_DATA_SIZE)
        val readBuffer = ByteArray(8192)

        while (true) {
            if (source.size > FRAME_DATA_SIZE) {
                // Full chunk collected: send it as a non-final frame reusing the header array
                source.readFully(cacheBuffer)
                cacheBuffer.copyInto(header, 5)
                sendFrame(Frame.Binary(true, header))
                continue
            }
            val read = data.read(readBuffer)
            if (read == -1) break
            source.write(readBuffer, 0, read)
        }

        val frame = segmentIdBytes +
                FrameFlags.create(true).toByteArray() +
                source.readByteArray()
        source.clear()
        server.send(Frame.Binary(true, frame))
    }

    private fun initHeader(segmentId: ByteArray): ByteArray {
        val flags = FrameFlags.create(false).toByteArray()

        val header = ByteArray(segmentId.size + FRAME_DATA_SIZE + flags.size)

        segmentId.copyInto(header)
        header[4] = flags[0]

        return header
    }

    private suspend fun sendFrame(frame: Frame) {
        server.send(frame)
    }

    companion object {
        // 250 kb
        private const val FRAME_DATA_SIZE = 256_000
    }
}
