package com.vk.stat.send

import com.vk.stat.utils.Platform

/**
 * Delivers a batch of serialized events; true when the receiver took them.
 */
interface EventSender {
    fun send(data: List<String>, platform: Platform): Boolean
}
