package com.dorsaren.core.webview

import java.util.concurrent.atomic.AtomicLong

internal class RequestIdProvider {
    private val counter = AtomicLong()

    fun getRequestId(): String = counter.incrementAndGet().toString()
}
