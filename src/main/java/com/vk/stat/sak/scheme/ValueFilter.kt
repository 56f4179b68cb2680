package com.vk.stat.sak.scheme

/**
 * A check a value must pass to be kept.
 */
interface ValueFilter<T> {
    fun validate(value: T): Boolean
}
