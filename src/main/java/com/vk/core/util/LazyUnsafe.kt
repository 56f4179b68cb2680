package com.vk.core.util

/**
 * A lazy value for one thread only, without locking.
 */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
