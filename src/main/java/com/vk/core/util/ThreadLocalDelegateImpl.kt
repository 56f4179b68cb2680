/*
 * Keeps one value per thread, built by factory on that thread's first get and reused afterwards.
 */
package com.vk.core.util

class ThreadLocalDelegateImpl<T>(val factory: () -> T) : ThreadLocalDelegate<T> {

    private val threadLocalValue: ThreadLocal<T> = object : ThreadLocal<T>() {
        override fun initialValue(): T = factory()
    }

    override fun get(): T = threadLocalValue.get()!!
}
