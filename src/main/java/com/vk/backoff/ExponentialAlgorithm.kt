package com.vk.backoff

import kotlin.random.Random

/**
 * Waits [minIntervalMs] first and [factor] times longer each retry, up to [maxIntervalMs], each
 * wait shifted by up to [jitter] of itself either way.
 */
class ExponentialAlgorithm(
    private val minIntervalMs: Long,
    private val maxIntervalMs: Long,
    private val factor: Float,
    private val jitter: Float,
    private val random: Random = Random.Default,
) : BackoffAlgorithm {
    override fun intervalMs(retryCount: Int): Long {
        var interval = minIntervalMs.toDouble()
        repeat(retryCount) { interval = minOf(interval * factor, maxIntervalMs.toDouble()) }
        val spread = interval * jitter
        return (interval - spread + random.nextDouble() * 2 * spread).toLong().coerceIn(1L, maxIntervalMs)
    }
}
