/*
 * Sends log calls to a lazily built FileTarget whose settings use this logger's fileName, and
 * drops them while enabled() returns false. release frees that target.
 */
package com.vk.log.internal.logger

import com.vk.log.ExtraFileLogger
import com.vk.log.L
import com.vk.log.internal.target.FileTarget
import com.vk.log.internal.writable.FileWritable
import com.vk.log.settings.FileSettings

internal class ExtraFileLoggerImpl(
    writable: FileWritable,
    settings: FileSettings,
    private val fileName: String,
    private val enabled: () -> Boolean,
) : ExtraFileLogger {
    /**
     * Built on the first log that passes the enabled check, or on release, so writable.init runs
     * only then.
     */
    private val target by lazy { FileTarget(settings.copy(fileName = fileName), writable) }

    override fun log(
        type: L.LogType,
        msg: String,
        ex: Throwable?,
        sync: Boolean) {
        if (!enabled()) return

        target.log(type, "$fileName: ", msg, ex, sync)
    }

    override fun release() {
        target.release()
    }
}
