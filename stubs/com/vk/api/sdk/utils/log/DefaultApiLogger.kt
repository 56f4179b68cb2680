// Stand-in for VK's API SDK core (com.vk.api.sdk.utils.log): logs to logcat from the given level up.
package com.vk.api.sdk.utils.log

import android.util.Log

class DefaultApiLogger(override val logLevel: Lazy<Logger.LogLevel>, private val tag: String) : Logger {
    override fun log(level: Logger.LogLevel, msg: String?, t: Throwable?) {
        if (level.ordinal < logLevel.value.ordinal || level == Logger.LogLevel.NONE) return
        val priority = when (level) {
            Logger.LogLevel.VERBOSE -> Log.VERBOSE
            Logger.LogLevel.DEBUG -> Log.DEBUG
            Logger.LogLevel.WARNING -> Log.WARN
            else -> Log.ERROR
        }
        Log.println(priority, tag, msg.orEmpty() + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }
}
