/*
 * Runs lambdas on the main thread through a lazily created main-looper Handler. runUiThread runs
 * the lambda at once when already on the main thread and otherwise posts it, while the other two
 * always post, optionally after a delay.
 */
package com.vk.superapp.core.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runUiThread(uiHandler: Handler = mainHandler.value, runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable()
        } else {
            uiHandler.postDelayed({ runnable() }, 0)
        }
    }

    fun postOnUiThread(runnable: () -> Unit) {
        runUiThreadDelayed(runnable = runnable, delay = 0)
    }

    fun runUiThreadDelayed(runnable: () -> Unit, delay: Long, uiHandler: Handler = mainHandler.value) {
        if (delay > 0) {
            uiHandler.postDelayed({ runnable() }, delay)
        } else {
            uiHandler.post { runnable() }
        }
    }
}
