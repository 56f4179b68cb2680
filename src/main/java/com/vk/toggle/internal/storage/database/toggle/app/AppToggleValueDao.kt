package com.vk.toggle.internal.storage.database.toggle.app

import androidx.room.Dao
import androidx.room.Query
import com.vk.toggle.internal.storage.database.toggle.ToggleValue

/**
 * Rows of the app_values table, scoped to a storage name.
 */
@Dao
internal interface AppToggleValueDao {
    @Query("INSERT OR REPLACE INTO app_values (name, value, storage_name) VALUES (:name, :value, :storageName)")
    fun insert(name: String, value: String, storageName: String)

    @Query("SELECT value FROM app_values WHERE name = :name AND storage_name = :storageName LIMIT 1")
    fun readValue(name: String, storageName: String): String?

    @Query("SELECT name, value, storage_name FROM app_values WHERE storage_name = :storageName")
    fun readValues(storageName: String): List<ToggleValue>

    @Query("DELETE FROM app_values WHERE name = :name AND storage_name = :storageName")
    fun clear(name: String, storageName: String)

    @Query("DELETE FROM app_values WHERE storage_name = :storageName")
    fun clear(storageName: String)
}
