package tv.valvoro.ads.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Ads requested and played in the current block, shared by every SDK instance.
 */
object AdCounter {
    private val requested = AtomicInteger()
    private val played = AtomicInteger()

    val requestAdCount: Int
        get() = requested.get()

    val playAdCount: Int
        get() = played.get()

    fun onAdRequest() {
        requested.incrementAndGet()
    }

    fun onAdPlay() {
        played.incrementAndGet()
    }

    fun resetCounters() {
        requested.set(0)
        played.set(0)
    }
}
