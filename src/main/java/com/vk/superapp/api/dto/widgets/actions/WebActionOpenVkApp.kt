package com.vk.superapp.api.dto.widgets.actions

import kotlinx.parcelize.Parcelize

/**
 * Opens a mini app or game by its id, at [url] when given.
 */
@Parcelize
data class WebActionOpenVkApp(
    val target: String,
    val appId: Int,
    val url: String,
    val itemId: Long?,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction()
