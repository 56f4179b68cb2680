package com.dorsaren.core.webview.segment_buffer

import java.io.InputStream
import okio.BufferedSource

/**
 * One segment's bytes, written by a loader or by the script's frames and read by the player.
 */
interface SegmentBuffer {

    /**
     * @param isLast the segment is complete after this data
     * @throws ReadAbortException once the reader has closed the buffer
     */
    fun write(data: ByteArray, isLast: Boolean)

    /**
     * Writes the whole segment from the source.
     *
     * @return the number of bytes written
     */
    fun write(source: BufferedSource): Long

    /**
     * Fails the reader with this error.
     */
    fun writeError(ex: Exception)

    /**
     * A copy of the whole segment, once it is complete.
     */
    fun getSource(): BufferedSource

    /**
     * The reader's stream; closing it closes the buffer.
     */
    fun inputStream(): InputStream

    fun size(): Long

    fun tryClose()
}
