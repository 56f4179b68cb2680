package com.vk.toggle.internal.storage.database.toggle.meta

import androidx.room.Dao
import androidx.room.Query

/**
 * Rows of the meta table, scoped to a storage name.
 */
@Dao
internal interface MetaToggleDao {
    @Query("INSERT OR REPLACE INTO meta (name, value, storage_name) VALUES (:name, :value, :storageName)")
    fun insert(name: String, value: String, storageName: String)

    @Query("SELECT value FROM meta WHERE name = :name AND storage_name = :storageName LIMIT 1")
    fun readValue(name: String, storageName: String): String?

    @Query("DELETE FROM meta WHERE storage_name = :storageName")
    fun clear(storageName: String)
}
