package com.vk.superapp.api.dto.widgets.actions

import kotlinx.parcelize.Parcelize

/**
 * Sends the widget's payload back to the bot that made it.
 */
@Parcelize
data class WebActionCallback(
    val payload: String,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction()
