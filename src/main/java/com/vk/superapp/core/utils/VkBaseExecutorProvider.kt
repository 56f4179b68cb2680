/*
 * Supplies the executors for SuperappConfig.ExecutorProvider: two lazily built shared pools, and a
 * factory for single-thread executors whose threads get a given name and priority.
 */
package com.vk.superapp.core.utils

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class VkBaseExecutorProvider : SuperappConfig.ExecutorProvider {
    /**
     * Passes only a name, so priority and keep-alive come from the interface's default arguments.
     */
    override val lowPriorityExecutor by lazy {
        newSingleThreadExecutor("SAK_low_prority")
    }

    /**
     * Pool size is twice the core count minus one: 4 cores give 7 threads, 1 core gives 1.
     */
    override val computationExecutor by lazy {
        Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() * 2 - 1,
        ) { r ->
            Thread(r, "SAK_computation_")
        }
    }

    private fun createThread(threadName: String, priorityValue: Int, r: Runnable): Thread {
        return Thread(r, threadName).apply {
            priority = priorityValue
        }
    }

    override fun newSingleThreadExecutor(
        threadName: String,
        priorityValue: Int,
        keepAliveTimeMs: Long,
    ): ExecutorService {
        return ThreadPoolExecutor(
            1,
            1,
            keepAliveTimeMs,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        ) { r ->
            createThread(threadName, priorityValue, r)
        }.apply {
            // allowCoreThreadTimeOut(true) throws for a non-positive keep-alive, so with zero the
            // started thread never times out.
            if (keepAliveTimeMs != 0L) {
                allowCoreThreadTimeOut(true)
            }
        }
    }
}
