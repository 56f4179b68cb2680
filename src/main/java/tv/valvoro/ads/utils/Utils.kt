package tv.valvoro.ads.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Returns wall-clock milliseconds spent in payload; an exception from payload propagates and no
 * time is returned.
 */
suspend inline fun measureAdLoadingTime(payload: suspend () -> Unit): Long {
    val startTime = System.currentTimeMillis()
    payload.invoke()
    return System.currentTimeMillis() - startTime
}

/**
 * Produces a flow that counts down from [start] to [end] inclusive, pausing briefly
 * after each emitted value. Emits nothing if [end] is greater than [start].
 */
fun tickerFlow(
    start: Long,
    end: Long = 0L,
) : Flow<Long> = flow {
    var currentValue = start
    if (end <= currentValue) {
        // The end check follows the emit, so end itself is emitted; start 3 with end 0 gives 3, 2,
        // 1, 0.
        while (true) {
            emit(currentValue)
            delay(1)
            if (currentValue == end) break
            currentValue--
        }
    }
}
