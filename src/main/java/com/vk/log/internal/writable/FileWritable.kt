/*
 * Base for log sinks backed by files. init(settings) must run before any write: it stores the
 * settings, derives the default log path, takes the executor from FileManager, then calls the
 * subclass init. write hands off to writeImpl and catches every Throwable, logging it instead of
 * passing it to the caller.
 */
package com.vk.log.internal.writable

import android.util.Log
import com.vk.log.L
import com.vk.log.internal.utils.FileManager
import com.vk.log.settings.FileSettings
import java.io.File
import java.util.concurrent.ExecutorService

internal abstract class FileWritable(
    val fileManager: FileManager
) {

    /**
     * Being lateinit, this throws if it is read before init(settings).
     */
    protected lateinit var executor: ExecutorService
    /**
     * Subclasses lock on this so that executor tasks and synchronous writes never touch a file at
     * the same time.
     */
    protected val operationsLock = Any()

    lateinit var settings: FileSettings
    var defaultLogPath = ""

    var callback: L.Callback? = null

    fun init(settings: FileSettings) {
        this.settings = settings
        defaultLogPath = FileSettings.outputLogPath(settings)
        executor = fileManager.executor
        init()
    }

    abstract val files: List<File>

    abstract fun canWrite(): Boolean

    abstract fun release()

    protected abstract fun init()

    fun write(msg: String, sync: Boolean = false) {
        try {
            writeImpl(msg, sync)
        } catch (e: Throwable) {
            Log.e("FileWritable", "File writable error", e)
            // Catching InterruptedException clears the interrupt status, so it is set again for
            // code further up the stack.
            if (e is InterruptedException) Thread.currentThread().interrupt()
        }
    }

    protected abstract fun writeImpl(msg: String, sync: Boolean = false)
}
