package com.vk.stat.utils

/**
 * One generated event: its serialized form and the platform it goes to.
 */
data class EventData(val data: String, val platform: Platform)
