package com.vk.log

/**
 * A log of its own in a file beside the main one.
 */
interface ExtraFileLogger {
    fun log(type: L.LogType, msg: String, ex: Throwable? = null, sync: Boolean = false)

    fun release()
}
