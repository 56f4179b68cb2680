package ru.welsavia.channelone.tv1player.util

/**
 * A number as text for a URL, empty when absent.
 */
fun toString(value: Int?): String = value?.toString() ?: ""
