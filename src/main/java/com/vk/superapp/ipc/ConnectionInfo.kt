package com.vk.superapp.ipc

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * One service binding: its IPC interface once connected (null if the binding failed).
 */
class ConnectionInfo<T> {

    private val connected = CountDownLatch(1)

    @Volatile
    private var provider: T? = null

    fun setProvider(provider: T?) {
        this.provider = provider
        connected.countDown()
    }

    fun awaitProvider(timeoutMillis: Long): T? {
        connected.await(timeoutMillis, TimeUnit.MILLISECONDS)
        return provider
    }
}
