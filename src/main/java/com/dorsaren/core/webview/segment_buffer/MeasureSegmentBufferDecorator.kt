/*
 * Wraps a SegmentBuffer and times its traffic through TimeMilestoneMeasurer, passing every other
 * call straight to the wrapped buffer. Each write is timed under a per-segment write key. Reading
 * through inputStream is timed from the first byte to the end of the stream. A shared read-write
 * milestone is started by that first read and stopped by the next byte-array write, so it spans
 * the gap between them.
 */
package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.SegmentId
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.metrics.milestones.TimeMilestone
import okio.BufferedSource
import java.io.IOException
import java.io.InputStream

class MeasureSegmentBufferDecorator(
    private val segmentId: SegmentId,
    private val realSegmentBuffer: SegmentBuffer,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer
) : SegmentBuffer {
    /**
     * One instance per decorator, shared by the outer writes and the inner stream, so start and
     * stop refer to the same key.
     */
    private val readWriteMilestone = SegmentReadWriteMileStone(segmentId)

    override fun write(data: ByteArray, isLast: Boolean) {
        // Stops the read-write span before this write's own timing begins; nothing in this method
        // starts that span.
        timeMilestoneMeasurer.stopMeasure(readWriteMilestone)
        val milestone = SegmentWriteMilestone(segmentId)
        timeMilestoneMeasurer.startMeasure(milestone)
        realSegmentBuffer.write(data, isLast)
        timeMilestoneMeasurer.stopMeasure(milestone)
    }

    override fun writeError(ex: Exception) {
        realSegmentBuffer.writeError(ex)
    }

    override fun write(source: BufferedSource): Long {
        val milestone = SegmentWriteMilestone(segmentId)
        timeMilestoneMeasurer.startMeasure(milestone)
        val write = realSegmentBuffer.write(source)
        timeMilestoneMeasurer.stopMeasure(milestone)
        return write
    }

    override fun getSource(): BufferedSource {
        return realSegmentBuffer.getSource()
    }

    override fun inputStream(): InputStream {
        return MeasureInputStream(realSegmentBuffer.inputStream())
    }

    override fun size(): Long {
        return realSegmentBuffer.size()
    }

    override fun tryClose() {
        realSegmentBuffer.tryClose()
    }

    /**
     * Only the single-byte read is overridden; InputStream's default bulk reads call it byte by
     * byte, so they are counted too.
     */
    private inner class MeasureInputStream(private val inputStream: InputStream) : InputStream() {
        @Volatile
        private var isCompleted = false

        @Volatile
        private var totalRead: Long = 0
        private val milestone = SegmentReadMilestone(segmentId)

        @Throws(IOException::class)
        override fun read(): Int {
            // Start measure once on first read
            if (totalRead == 0L) {
                timeMilestoneMeasurer.startMeasure(milestone)
                timeMilestoneMeasurer.startMeasure(readWriteMilestone)
            }
            val read = inputStream.read()
            // End of stream stops only the read milestone and does not advance totalRead. An empty
            // stream therefore keeps totalRead at 0, and a later read starts both milestones
            // again.
            if (read == -1) {
                isCompleted = true
                timeMilestoneMeasurer.stopMeasure(milestone)
            } else {
                totalRead++
            }
            return read
        }

        override fun close() {
            inputStream.close()
        }
    }

    private class SegmentWriteMilestone(private val segmentId: SegmentId) : TimeMilestone {
        override fun getKey(): String {
            return "SegmentBuffer.Write.$segmentId"
        }
    }

    private class SegmentReadMilestone(private val segmentId: SegmentId) : TimeMilestone {
        override fun getKey(): String {
            return "SegmentBuffer.Read.$segmentId"
        }
    }

    private class SegmentReadWriteMileStone(private val segmentId: SegmentId) : TimeMilestone {
        override fun getKey(): String {
            return "SegmentBuffer.ReadWrite.Difference:$segmentId"
        }
    }
}
