package ru.evlatix.common.logger

import android.util.Log

/**
 * The vendor SDK's log, one tag per component.
 */
class Logger private constructor(private val tag: String) {

    fun debug(message: () -> String) {
        Log.d(tag, message())
    }

    companion object {
        fun get(tag: String): Logger = Logger(tag)
    }
}
