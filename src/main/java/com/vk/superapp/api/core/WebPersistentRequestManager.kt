package com.vk.superapp.api.core

import com.vk.superapp.api.internal.WebApiRequest
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Keeps the persistent requests that failed and sends them again, in the order they failed.
 */
internal object WebPersistentRequestManager {

    private val persisted = ConcurrentLinkedQueue<WebApiRequest<*>>()

    fun persistRequest(request: WebApiRequest<*>) {
        persisted.add(request)
    }

    /**
     * Sends every kept request now, on a background thread; one that fails again is kept again.
     */
    fun runPersistedRequestsImmediate() {
        Schedulers.io().scheduleDirect {
            while (true) {
                val request = persisted.poll() ?: break
                try {
                    request.execute(SuperappApiCore.apiManager)
                } catch (e: Exception) {
                    WebLogger.e(e)
                    persisted.add(request)
                    break
                }
            }
        }
    }
}
