/*
 * Keeps one size-limited log file together with an open output stream, creating both on
 * construction through FileManager. createChunk recreates the file and reopens the stream if the
 * file was removed. isFull compares the file's length with the limit, and truncate empties a
 * non-empty file and reopens the stream to overwrite it.
 */
package com.vk.log.internal.writable

import com.vk.log.internal.utils.FileManager
import java.io.File
import java.io.FileOutputStream

internal class FileChunk(filePath: String,
                         private val chunkMaxSize: Int,
                         private val fileManager: FileManager) {

    val file = File(filePath)

    var stream: FileOutputStream? = null

    init {
        createChunk()
    }

    fun createChunk() {
        // A removed file leaves the old stream pointing at a deleted file, so that stream is
        // closed and a new one is opened.
        if (file.exists().not()) {
            fileManager.createFile(file)
            stream?.let {
                fileManager.closeStream(it)
            }
            stream = fileManager.openStream(file)
        } else if (stream == null) {
            stream = fileManager.openStream(file)
        }
    }

    fun isEmpty() = file.length() == 0L
    /**
     * The test is strictly greater, so with a limit of 1024 a file of exactly 1024 bytes is not
     * yet full.
     */
    fun isFull() = file.length() > chunkMaxSize

    fun truncate() {
        if (file.length() > 0) {
            fileManager.recreateFile(file)
            stream?.let {
                fileManager.closeStream(it)
            }
            stream = fileManager.openStream(file, append = false)
        }
    }
}
