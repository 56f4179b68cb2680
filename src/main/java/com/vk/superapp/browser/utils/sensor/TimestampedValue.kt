package com.vk.superapp.browser.utils.sensor

/**
 * A tuple containing [value] and its [timestamp].
 */
data class TimestampedValue<V>(val timestamp: Long, val value: V)
