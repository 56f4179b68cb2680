package com.vk.superapp.api.dto.widgets.actions

import kotlinx.parcelize.Parcelize

/**
 * Sends a message to a chat, asking first when the message says so.
 */
@Parcelize
data class WebActionSendMessage(
    val peerId: Long,
    val message: WebMessage,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction()
