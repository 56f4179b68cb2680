package com.vk.core.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value of which each thread has its own.
 */
interface ThreadLocalDelegate<T> : ReadOnlyProperty<Any?, T> {
    fun get(): T

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()
}

fun <T> threadLocal(factory: () -> T): ThreadLocalDelegate<T> = ThreadLocalDelegateImpl(factory)
