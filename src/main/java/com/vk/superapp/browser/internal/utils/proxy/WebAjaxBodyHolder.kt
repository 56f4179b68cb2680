/*
 * Hands request bodies from one thread to a waiting reader, keyed by request id, with one
 * Condition per id on a shared lock. A request must be registered first. asyncPutBody then stores
 * the body with its content type and wakes the waiter, awaitPopBody blocks until the body arrives,
 * and unregisterAsyncRequest drops both entries.
 */
package com.vk.superapp.browser.internal.utils.proxy

import com.vk.superapp.bridges.js.proxy.JsProxyDataHolder
import com.vk.superapp.core.utils.WebLogger
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WebAjaxBodyHolder : JsProxyDataHolder {

    private val lock = ReentrantLock()
    private val conditions = hashMapOf<String, Condition>()
    private val bodies = hashMapOf<String, Pair<String, String>>()
    override var deviceInfo: String = ""

    override fun registerAsyncRequest(requestId: String) {
        lock.withLock {
            conditions[requestId] = lock.newCondition()
        }
    }

    override fun unregisterAsyncRequest(requestId: String) {
        lock.withLock {
            bodies.remove(requestId)
            conditions.remove(requestId)?.signal()
        }
    }

    override fun asyncPutBody(requestId: String, body: String, contentType: String) {
        lock.withLock {
            bodies[requestId] = Pair(body, contentType)
            conditions[requestId]?.signal()
        }
    }

    /**
     * Returns null at once for an unregistered id. Otherwise it waits at most ten rounds of 300
     * ms, about 3 s in all, and any signal also ends a round. The body stays in the map until the
     * request is unregistered.
     */
    override fun awaitPopBody(requestId: String): Pair<String, String>? = lock.withLock {
        val startAwaiting = conditions[requestId]
        try {
            if (startAwaiting != null) {
                var count = 0
                while (true) {
                    if (bodies.containsKey(requestId)) break
                    if (count++ >= 10) {
                        WebLogger.e("Missed body for - $requestId")
                        break
                    }
                    startAwaiting.await(AWAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                }
                return@withLock bodies[requestId]
            } else {
                return@withLock null
            }
        } finally {
            // Passes the signal on, so another thread waiting on the same id also wakes.
            startAwaiting?.signal()
        }
    }

    override fun updateInfo(info: String) {
        deviceInfo = info
    }

    companion object {
        private const val AWAIT_TIMEOUT_MS = 300L
    }
}
