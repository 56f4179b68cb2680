package com.dorsaren.core.utils

import java.util.regex.Pattern

import okhttp3.Response
import okhttp3.internal.headersContentLength
import okhttp3.internal.toLongOrDefault

internal val Response.contentLength: Long
    get() {
        // Negative when the Content-Length header is absent or unparsable.
        val defaultContentLength = headersContentLength()

        val contentRange = header("Content-Range")?.takeIf { it.isNotBlank() }
            ?: return defaultContentLength

        val matcher = CONTENT_RANGE_WITH_START_AND_END.matcher(contentRange)
        // if there is full content-range, compare its length with the header value
        if (matcher.matches()) {
            try {
                // Both ends of the range are inclusive, so "bytes 0-99/200" gives 99 - 0 + 1 =
                // 100.
                val contentLength = matcher.group(2).toLongOrDefault(0L) -
                    matcher.group(1).toLongOrDefault(0L) + 1L
                // if content-length header found, but it differs,
                // use maximum value between it and content-range
                if (defaultContentLength >= 0L &&
                    defaultContentLength != contentLength
                ) {
                    // Only reached when a header length exists and disagrees; with Content-Length
                    // 80 and range length 100 the result is 100.
                    return maxOf(defaultContentLength, contentLength)
                }
            } catch (e: Exception) {
                Log.e { e.detailedMessage() }
            }
        }
        return defaultContentLength
    }

/**
 * The total after the slash may be a number or "*"; only start and end are captured.
 */
private val CONTENT_RANGE_WITH_START_AND_END = Pattern
    .compile("bytes (\\d+)-(\\d+)/(?:\\d+|\\*)")
