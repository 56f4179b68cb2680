/*
 * Forwards messages to android.util.Log under one shared tag. Nothing is logged until
 * setIsEnabled(true) is called. Every public overload funnels into log, which also drops null
 * messages and joins an optional sub-tag onto the shared tag.
 */
package ru.welsavia.channelone.tv1player.util

import android.util.Log

/**
 * Simple Logger class with static methods like Log in Java.
 */
object Loggi {
    /**
     * Volatile, so a setting changed on one thread is seen by logging calls made on other threads.
     */
    @Volatile
    private var isEnabled = false
    @Volatile
    private var tag = "Loggi"

    fun setIsEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setTag(newTag: String) {
        tag = newTag
    }

    /**
     * A logLevel other than the five handled below is silently ignored.
     */
    private fun log(logLevel: Int, subTag: String?, message: String?, throwable: Throwable?) {
        if (!isEnabled || message == null) {
            return
        }

        // This local shadows the field. For example, tag "Loggi" with subTag "NET" logs under
        // "Loggi/NET", and a null subTag uses "Loggi" alone.
        val tag = if (subTag == null) tag else "$tag/$subTag"

        when (logLevel) {
            Log.VERBOSE -> Log.v(tag, message, throwable)
            Log.DEBUG -> Log.d(tag, message, throwable)
            Log.INFO -> Log.i(tag, message, throwable)
            Log.WARN -> Log.w(tag, message, throwable)
            Log.ERROR -> Log.e(tag, message, throwable)
        }
    }

    fun v(message: String?) = log(Log.VERBOSE, null, message, null)

    fun v(subTag: String, message: String?) = log(Log.VERBOSE, subTag, message, null)

    fun d(message: String?) = log(Log.DEBUG, null, message, null)

    fun d(subTag: String, message: String?) = log(Log.DEBUG, subTag, message, null)

    fun i(message: String?) = log(Log.INFO, null, message, null)

    fun i(subTag: String, message: String?) = log(Log.INFO, subTag, message, null)

    fun w(message: String?) = log(Log.WARN, null, message, null)

    fun w(subTag: String, message: String?) = log(Log.WARN, subTag, message, null)

    /**
     * Only the w and e overloads accept a throwable. The v, d and i overloads always pass null.
     */
    fun w(message: String?, e: Throwable?) = log(Log.WARN, null, message, e)

    fun w(subTag: String, message: String?, e: Throwable?) = log(Log.WARN, subTag, message, e)

    fun e(message: String?) = log(Log.ERROR, null, message, null)

    fun e(subTag: String, message: String?) = log(Log.ERROR, subTag, message, null)

    fun e(message: String?, e: Throwable?) = log(Log.ERROR, null, message, e)

    fun e(subTag: String, message: String?, e: Throwable?) = log(Log.ERROR, subTag, message, e)
}
