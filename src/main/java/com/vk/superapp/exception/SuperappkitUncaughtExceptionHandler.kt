package com.vk.superapp.exception

import com.vk.superapp.core.utils.WebLogger

/**
 * Logs a crash with the app's User-Agent, then hands it to the handler that was installed before.
 */
class SuperappkitUncaughtExceptionHandler(
    private val userAgent: String
) : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        WebLogger.e("Uncaught exception in ${thread.name} ($userAgent)", error)
        previous?.uncaughtException(thread, error)
    }
}
