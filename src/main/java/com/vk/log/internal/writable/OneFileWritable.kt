/*
 * Writes every message to one file at the default log path through a single stream. prepareFile
 * creates the file and, if asked, writes the settings header. It also reopens the stream whenever
 * the stream is missing or the file has been removed. writeImpl calls prepareFile when needed,
 * then writes on the calling thread or on the executor, under operationsLock either way.
 */
package com.vk.log.internal.writable

import com.vk.log.internal.utils.FileManager
import java.io.File
import java.io.FileOutputStream

internal class OneFileWritable(
    manager: FileManager,
    private val withHeader: Boolean = true
) : FileWritable(manager) {

    private var stream: FileOutputStream? = null
    private var logFile: File? = null

    override val files get() = if (logFile != null) listOf(logFile!!) else listOf()

    override fun init() = prepareFile()

    private fun prepareFile() {
        synchronized(operationsLock) {
            // While logFile is null, the exists check yields null rather than false, so the first
            // call is triggered by the missing stream alone.
            if (stream == null || logFile?.exists() == false) {
                val logFile = File(defaultLogPath).apply {
                    this@OneFileWritable.logFile = this
                }
                fileManager.createFile(logFile)

                if (withHeader) {
                    // The header is added before the stream opens in append mode, so messages
                    // follow it.
                    fileManager.appendToFile(settings.header.build(), logFile)
                }

                // Closing the previous stream keeps a recreated file from leaving the old stream
                // open.
                stream?.let { fileManager.closeStream(it) }
                stream = fileManager.openStream(logFile)
            }
        }
    }

    override fun canWrite() = stream != null

    override fun release() {
        stream?.flush()
        stream?.close()
    }

    override fun writeImpl(msg: String, sync: Boolean) {
        // This check runs outside the lock, and prepareFile repeats it inside.
        if (logFile?.exists() == false || stream == null)  {
            prepareFile()
        }
        // A sync write finishes before the call returns, while async writes run later on the
        // executor.
        if (sync) {
            synchronized(operationsLock) {
                fileManager.writeStream(stream, msg)
            }
        } else {
            executor.execute {
                writeMessage(msg)
            }
        }
    }

    private fun writeMessage(msg: String) {
        synchronized(operationsLock) {
            fileManager.writeStream(stream, msg)
        }
    }
}
