package com.vk.log

import android.util.Log

/**
 * The SDK's log. Each call takes any mix of values: a Throwable among them is logged with its stack
 * trace, the others are joined with spaces; when there are two or more, a String first is the tag.
 */
object L {

    private const val DEFAULT_TAG = "VK"

    /**
     * Told about what a log writes.
     */
    interface Callback

    enum class LogType(val priority: Int) {
        v(Log.VERBOSE), d(Log.DEBUG), i(Log.INFO), w(Log.WARN), e(Log.ERROR)
    }

    @JvmStatic
    fun v(vararg args: Any?) = log(LogType.v, args)

    @JvmStatic
    fun d(vararg args: Any?) = log(LogType.d, args)

    @JvmStatic
    fun i(vararg args: Any?) = log(LogType.i, args)

    @JvmStatic
    fun w(vararg args: Any?) = log(LogType.w, args)

    @JvmStatic
    fun e(vararg args: Any?) = log(LogType.e, args)

    private fun log(type: LogType, args: Array<out Any?>) {
        val error = args.firstOrNull { it is Throwable } as Throwable?
        val rest = args.filter { it !is Throwable }
        val tag = if (rest.size > 1 && rest.first() is String) rest.first() as String else DEFAULT_TAG
        val message = (if (rest.size > 1 && rest.first() is String) rest.drop(1) else rest).joinToString(" ")
        Log.println(type.priority, tag, message + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }
}
