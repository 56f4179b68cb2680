/*
 * Helpers that turn a Throwable into text (its message plus the printed stack trace, or one frame
 * per line), apply a transform only when a flag is set, wrap a string in double quotes inside a
 * StringBuilder, and write JSON with a Moshi JsonWriter into an okio Buffer that is then read back
 * as a string.
 */
package com.dorsaren.core.utils

import com.squareup.moshi.JsonWriter
import okio.Buffer
import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.detailedMessage(): String = StringBuilder()
    .apply {
        message?.let { appendLine(it) }
        append(stackTraceString.takeIf { it.isNotEmpty() })
    }
    .toString()

private val Throwable.stackTraceString: String
    get() {
        val sw = StringWriter()
        val pw = PrintWriter(sw, false)
        printStackTrace(pw)
        // The PrintWriter was created without autoflush, so this flush is what moves the trace
        // into the StringWriter before it is read.
        pw.flush()
        return sw.toString()
    }

internal fun Throwable.detailedStacktrace(): String = StringBuilder().apply {
    stackTrace.forEach { appendLine(it.toString()) }
}.toString()

/**
 * The result is whatever the block returns, which need not be the receiver itself.
 */
internal inline fun <T> T.applyIf(condition: Boolean, block: T.() -> T): T = if (condition) block(this) else this

internal fun StringBuilder.appendEscaped(str: String): StringBuilder {
    append('\"')
    append(str)
    append('\"')
    return this
}

internal inline fun writeJson(block: (JsonWriter) -> Unit): String = Buffer().use {
    JsonWriter.of(it).apply(block)
    it.readUtf8()
}
