// Stand-in for VK's API SDK core (com.vk.api.sdk.utils.tmr): one backoff for the whole process,
// keeping API calls within VK's limit of calls a second.
package com.vk.api.sdk.utils.tmr

import java.util.ArrayDeque

object TooManyRequestBackoffGlobal : TooManyRequestLimitBackoff {

    private const val CALLS_PER_WINDOW = 3
    private const val WINDOW_MS = 1000L

    private val lastCalls = ArrayDeque<Long>()

    override fun waitBeforeCall(maxRetryCount: Int, maxRetryTime: Long) {
        var retries = 0
        while (true) {
            val waitMs = synchronized(lastCalls) {
                val now = System.currentTimeMillis()
                while (lastCalls.isNotEmpty() && now - lastCalls.first >= WINDOW_MS) {
                    lastCalls.removeFirst()
                }
                if (lastCalls.size < CALLS_PER_WINDOW || retries >= maxRetryCount) {
                    lastCalls.addLast(now)
                    return
                }
                minOf(maxRetryTime, WINDOW_MS - (now - lastCalls.first))
            }
            retries++
            Thread.sleep(waitMs)
        }
    }
}
