/*
 * Sink that drops every message and never accepts writes. On init it deletes the default log file
 * on the executor, under the operations lock, and it reports no files.
 */
package com.vk.log.internal.writable

import com.vk.log.internal.utils.FileManager
import java.io.File

internal class OneFileRemovalWritable(
    manager: FileManager
) : FileWritable(manager) {

    override val files get() = listOf<File>()

    override fun init() {
        executor.execute {
            deleteLogFile()
        }
    }

    private fun deleteLogFile() {
        synchronized(operationsLock) {
            val inputFile = File(defaultLogPath)
            fileManager.deleteFile(inputFile)
        }
    }

    override fun canWrite() = false

    override fun release() { }

    override fun writeImpl(msg: String, sync: Boolean) = Unit
}
