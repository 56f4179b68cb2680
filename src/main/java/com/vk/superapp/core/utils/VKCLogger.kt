package com.vk.superapp.core.utils

object VKCLogger {
    private var vkcLogsEnabled = true
    /**
     * The flag is read on every call, so logs switched off by setVKCLogsEnabled are dropped before
     * the message string is built.
     */
    private fun runIfEnabled(block: () -> Unit) {
        if (vkcLogsEnabled) {
            block()
        }
    }

    /**
     * Log [debug][WebLogger.d] message with provided [msg].
     */
    fun d(msg: String) {
        runIfEnabled { WebLogger.d("[VKC] $msg") }
    }

    /**
     * Log [info][WebLogger.i] message with provided [msg].
     */
    fun i(msg: String) {
        runIfEnabled { WebLogger.i("[VKC] $msg") }
    }

    /**
     * Log [error][WebLogger.e] message with provided [msg].
     */
    fun e(msg: String) {
        runIfEnabled { WebLogger.e("[VKC] $msg") }
    }

    /**
     * Log [error][WebLogger.e] message with provided [error].
     */
    fun e(error: Throwable) {
        runIfEnabled { WebLogger.e("[VKC] An error occurred", error) }
    }

    /**
     * Log [error][WebLogger.e] message with provided [msg] and [error].
     */
    fun e(msg: String, error: Throwable?) {
        runIfEnabled { if (error != null) WebLogger.e("[VKC] $msg", error) else WebLogger.e("[VKC] $msg") }
    }

    /**
     * Log [warn][WebLogger.w] message with provided [msg].
     */
    fun w(msg: String) {
        runIfEnabled { WebLogger.w("[VKC] $msg") }
    }

    /**
     * Log [warn][WebLogger.w] message with provided [error].
     */
    fun w(error: Throwable) {
        // Unlike the other methods, the Throwable goes through without the "[VKC]" prefix.
        runIfEnabled { WebLogger.w(error) }
    }

    /**
     * This applies process-wide, since the object holds one flag for all callers.
     */
    fun setVKCLogsEnabled(enabled: Boolean) {
        vkcLogsEnabled = enabled
    }
}
