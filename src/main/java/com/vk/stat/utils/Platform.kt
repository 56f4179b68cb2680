package com.vk.stat.utils

/**
 * A receiver of events, e.g. "SAK"; events are generated, stored and sent per platform.
 */
data class Platform(private val platform: String) {
    val value: String get() = platform
}
