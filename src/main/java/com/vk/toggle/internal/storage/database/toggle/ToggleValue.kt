/*
 * Holds one stored toggle row, with its name, value and storage name, plus the column names used
 * for it.
 */
package com.vk.toggle.internal.storage.database.toggle

class ToggleValue(
    val name: String,
    val value: String,
    val storageNameValue: String
) {
    companion object {
        const val COL_ID = "id"
        const val COL_NAME = "name"
        const val COL_VALUE = "value"
        const val COL_STORAGE_NAME_VALUE = "storage_name"
    }
}
