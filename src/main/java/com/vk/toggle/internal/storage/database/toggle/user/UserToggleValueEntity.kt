/*
 * Same id-plus-ToggleValue shape as MetaToggleEntity, but its companion constant gives the table
 * name "user_values".
 */
package com.vk.toggle.internal.storage.database.toggle.user

import com.vk.toggle.internal.storage.database.toggle.ToggleValue

data class UserToggleValueEntity(
    val id: Long,
    val toggleValue: ToggleValue
) {

    companion object {
        const val TABLE_USER_VALUES = "user_values"
    }
}
