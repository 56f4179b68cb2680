package com.vk.backoff

import android.os.SystemClock

/**
 * Counts retries and tells how long to wait before the next one; 0 means give up: after
 * [maxRetryCount] retries, or once [maxElapsedTimeMs] passed since the first.
 */
class Backoff(
    private val algorithm: BackoffAlgorithm,
    private val maxRetryCount: Int = Int.MAX_VALUE,
    private val maxElapsedTimeMs: Long = Long.MAX_VALUE,
) {
    var retryCount: Int = 0
        private set

    private var startMs = -1L

    @Synchronized
    fun interval(): Long {
        val now = SystemClock.elapsedRealtime()
        if (startMs < 0) startMs = now
        if (retryCount >= maxRetryCount || now - startMs >= maxElapsedTimeMs) return 0L
        return algorithm.intervalMs(retryCount).also { retryCount++ }
    }
}
