package com.dorsaren.core.webview.segment_buffer

import java.io.IOException

/**
 * No data reached the buffer in time.
 */
class ReadTimeoutException(timeoutMs: Long) : IOException("No segment data in $timeoutMs ms")
