/*
 * Collects segment id bytes, frame flags and the bytes of a BufferedSource into a ByteBuffer
 * supplied by the caller, and spills what does not fit into an okio Buffer. Each write goes at the
 * ByteBuffer's current position. getReadByteBuffer then returns one buffer ready for reading:
 * either the original one or a new one holding both parts in write order.
 */
package com.dorsaren.core.utils.buffers

import com.dorsaren.core.SegmentId
import com.dorsaren.core.server.FrameFlags

import java.nio.ByteBuffer

import okio.Buffer
import okio.BufferedSource

internal class ResizeByteBufferWriter(private val byteBuffer: ByteBuffer) {

    /**
     * Holds the bytes past the ByteBuffer's limit, in the order they were written.
     */
    private val overflowBuffer = Buffer()

    fun writeSegmentId(segmentId: SegmentId) {
        byteBuffer.flipForWrite()

        val byteArray = segmentId.toByteArray()
        if (mightOverflowBuffer(byteArray.size)) {
            overflowBuffer.write(byteArray)
        } else {
            byteBuffer.put(byteArray)
        }
    }

    fun writeFlags(flags: FrameFlags) {
        byteBuffer.flipForWrite()

        val byteArray = flags.toByteArray()
        if (mightOverflowBuffer(byteArray.size)) {
            overflowBuffer.write(byteArray)
        } else {
            byteBuffer.put(byteArray)
        }
    }

    fun writeBufferedSource(source: BufferedSource) {
        byteBuffer.flipForWrite()

        // This 16 KiB scratch array is reused for every chunk; read returns -1 once the source is
        // exhausted.
        val bytes = ByteArray(16 * 1024)

        var readSize = source.read(bytes)
        while (readSize != -1) {
            // After one chunk overflows, later chunks also go to overflowBuffer so the bytes in
            // the result keep their order.
            if (mightOverflowBuffer(readSize)) {
                overflowBuffer.write(bytes, 0, readSize)
            } else {
                byteBuffer.put(bytes, 0, readSize)
            }

            readSize = source.read(bytes)
        }
    }

    fun getReadByteBuffer(): ByteBuffer {
        // With nothing spilled, the caller gets back the very ByteBuffer it passed in.
        val resultBuffer = if (overflowBuffer.size == 0L) {
            byteBuffer
        } else {
            // Example: with position 100 and 50 spilled bytes, the new buffer holds 150 bytes. The
            // flip lets the 100 written bytes be copied from the start, and the spilled bytes
            // follow them.
            ByteBuffer.allocate(byteBuffer.position() + overflowBuffer.size.toInt()).also {
                byteBuffer.flip()
                it.put(byteBuffer)
                it.put(overflowBuffer.readByteArray())

                // Both parts are emptied after merging, and the original buffer's position returns
                // to 0.
                overflowBuffer.clear()
                byteBuffer.clear()
            }
        }

        // The flip sets the limit to the written length and the position to 0, so the caller reads
        // from the start. Read-only buffers are returned without this flip.
        if (!resultBuffer.isReadOnly) {
            resultBuffer.flip()
        }

        return resultBuffer
    }

    /**
     * Only read-only buffers are flipped here; writable ones keep their position and limit.
     */
    private fun ByteBuffer.flipForWrite() {
        if (this.isReadOnly) {
            this.flip()
        }
    }

    // Once anything has overflowed, every later write goes to overflowBuffer too, so the bytes
    // keep their order.
    private fun mightOverflowBuffer(potentialSize: Int) =
        overflowBuffer.size > 0L || (byteBuffer.position() + potentialSize) > byteBuffer.limit()
}
