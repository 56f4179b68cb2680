package com.vk.log.internal.target

import android.util.Log
import com.vk.log.L

/**
 * Where log lines go; an error is written after its message as its stack trace.
 */
internal abstract class LogTarget {
    abstract fun log(type: L.LogType, tag: String?, msg: String?, sync: Boolean)

    fun log(type: L.LogType, tag: String?, msg: String?, ex: Throwable?, sync: Boolean) =
        log(type, tag, if (ex == null) msg else msg + "\n" + Log.getStackTraceString(ex), sync)

    abstract fun release()
}
