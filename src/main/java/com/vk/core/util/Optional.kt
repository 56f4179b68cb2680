package com.vk.core.util

/**
 * A value that may be absent, for streams that can't carry null.
 */
class Optional<T : Any> private constructor(val value: T?) {

    val isPresent: Boolean get() = value != null

    companion object {
        fun <T : Any> of(value: T?): Optional<T> = Optional(value)

        fun <T : Any> empty(): Optional<T> = Optional(null)
    }
}
