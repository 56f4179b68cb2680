/*
 * Holds a Long id paired with a ToggleValue; the companion constant gives the table name "meta".
 */
package com.vk.toggle.internal.storage.database.toggle.meta

import com.vk.toggle.internal.storage.database.toggle.ToggleValue

data class MetaToggleEntity(
    val id: Long,
    val toggleValue: ToggleValue
) {

    companion object {
        const val TABLE_META = "meta"
    }
}
