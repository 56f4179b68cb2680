package com.vk.superapp.api.dto.widgets.actions

import kotlinx.parcelize.Parcelize

/**
 * Asks the user for the device permissions a widget needs.
 */
@Parcelize
data class WebActionRequestPermission(
    val permissions: List<Permission>,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction() {
    enum class Permission { GEO }
}
