package com.vk.superapp.api.dto.widgets.actions

/**
 * An action that names the item it was made for.
 */
interface HasActionId {
    val hasActionId: Boolean
    val actionId: Long
}
