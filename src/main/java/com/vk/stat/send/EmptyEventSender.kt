package com.vk.stat.send

import com.vk.stat.utils.Platform

/**
 * Sends nothing, so stored events stay stored.
 */
class EmptyEventSender : EventSender {
    override fun send(data: List<String>, platform: Platform): Boolean = false
}
