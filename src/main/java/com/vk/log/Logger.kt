/*
 * Logger contract with no-op defaults; EMPTY inherits them and discards everything.
 */
package com.vk.log

internal interface Logger {
    fun log(
        msg: String,
    ) {}
    fun logError(e: Throwable, msg: String) {}
    companion object {
        val EMPTY = object : Logger {}
    }
}
