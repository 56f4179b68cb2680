package com.vk.backoff

/**
 * The wait before the next retry, from how many retries were made.
 */
interface BackoffAlgorithm {
    fun intervalMs(retryCount: Int): Long
}
