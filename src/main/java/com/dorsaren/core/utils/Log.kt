/*
 * Logging front end over android.util.Log under one tag. Debug lines are gated by a build-config
 * flag and carry the thread name and the caller's simple class name. Error lines carry the
 * caller's class name. Messages are lambdas, so the text is only built when the line is written.
 */
package com.dorsaren.core.utils

import com.dorsaren.core.BuildConfig

object Log {

    const val TAG = "TLPRT_ANDRD"

    private val isDebugEnabled: Boolean = BuildConfig.IS_RC
    const val isErrorEnabled = true

    inline fun d(message: () -> String) {
        if (!isDebugEnabled()) return
        // Because d is inline, this Throwable is built in the calling method, so its top frame
        // names the caller's class.
        val name = getName(Throwable())
        android.util.Log.d(TAG, "${Thread.currentThread().name} ${name}: ${message()}")
    }

    fun i(message: () -> String) {
        android.util.Log.d(TAG, message.invoke())
    }

    inline fun e(message: () -> String) {
        if (isErrorEnabled) android.util.Log.e(TAG, "${getName(Throwable())} ${message()}")
    }

    inline fun d(msg: String) = d { msg }

    inline fun e(msg: String) = e { msg }

    fun wtf(msg: String, throwable: Throwable) {
        android.util.Log.wtf(TAG, msg, throwable)
    }

    fun isDebugEnabled(): Boolean = isDebugEnabled

    // simple class name of the top stack frame of the given throwable
    fun getName(throwable: Throwable): String =
        throwable.stackTrace.firstOrNull()?.className?.substringAfterLast(".") ?: ""
}

inline fun logd(message: () -> String) = Log.d(message)

inline fun loge(message: () -> String) = Log.e(message)
