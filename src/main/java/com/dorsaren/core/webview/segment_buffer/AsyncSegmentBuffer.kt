package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.OnBufferCloseListener
import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.BufferedSource

/**
 * Lets the reader take the data as it arrives. The reader waits for more data at most
 * [READ_TIMEOUT_MS] at a time, then fails with [ReadTimeoutException].
 */
open class AsyncSegmentBuffer internal constructor(
    private val segmentId: SegmentId,
    private val onBufferCloseListener: OnBufferCloseListener,
    // the reader gets nothing until the segment is complete
    private val waitForLast: Boolean,
) : SegmentBuffer {

    constructor(segmentId: SegmentId, onBufferCloseListener: OnBufferCloseListener) :
        this(segmentId, onBufferCloseListener, false)

    private val lock = Object()
    private val data = Buffer()
    private var isComplete = false
    private var isClosed = false
    private var error: Exception? = null

    override fun write(data: ByteArray, isLast: Boolean) = synchronized(lock) {
        if (isClosed) throw ReadAbortException()
        this.data.write(data)
        if (isLast) isComplete = true
        lock.notifyAll()
    }

    override fun write(source: BufferedSource): Long {
        val bytes = ByteArray(16 * 1024)
        var total = 0L
        while (true) {
            val read = source.read(bytes)
            if (read == -1) break
            write(bytes.copyOf(read), false)
            total += read
        }
        write(ByteArray(0), true)
        return total
    }

    override fun writeError(ex: Exception) = synchronized(lock) {
        error = ex
        lock.notifyAll()
    }

    override fun getSource(): BufferedSource = synchronized(lock) {
        await { isComplete }
        data.copy()
    }

    override fun inputStream(): InputStream = ReaderStream()

    override fun size(): Long = synchronized(lock) { data.size }

    override fun tryClose() {
        val closed = synchronized(lock) {
            val wasOpen = !isClosed
            isClosed = true
            lock.notifyAll()
            wasOpen
        }
        if (closed) onBufferCloseListener.onBufferClose(segmentId)
    }

    // Holding the lock, waits until the condition holds or the buffer fails.
    private fun await(condition: () -> Boolean) {
        while (!condition()) {
            error?.let { throw IOException(it) }
            if (isClosed) throw ReadAbortException()
            val sizeBefore = data.size
            lock.wait(READ_TIMEOUT_MS)
            if (!condition() && data.size == sizeBefore && error == null && !isClosed) {
                throw ReadTimeoutException(READ_TIMEOUT_MS)
            }
        }
    }

    private inner class ReaderStream : InputStream() {
        private var position = 0L

        override fun read(): Int {
            val byte = ByteArray(1)
            return if (read(byte, 0, 1) == -1) -1 else byte[0].toInt() and 0xff
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int = synchronized(lock) {
            if (len == 0) return 0
            await { isComplete || (!waitForLast && position < data.size) }
            if (position >= data.size) return -1
            val count = minOf(len.toLong(), data.size - position)
            val chunk = Buffer()
            data.copyTo(chunk, position, count)
            val read = chunk.read(b, off, count.toInt())
            position += read
            read
        }

        override fun close() = tryClose()
    }

    companion object {
        const val READ_TIMEOUT_MS = 10_000L
    }
}
