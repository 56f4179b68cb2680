package com.vk.toggle.internal.storage.database.toggle.user

import androidx.room.Dao
import androidx.room.Query
import com.vk.toggle.internal.storage.database.toggle.ToggleValue

/**
 * Rows of the user_values table, scoped to a storage name.
 */
@Dao
internal interface UserToggleValueDao {
    @Query("INSERT OR REPLACE INTO user_values (name, value, storage_name) VALUES (:name, :value, :storageName)")
    fun insert(name: String, value: String, storageName: String)

    @Query("SELECT value FROM user_values WHERE name = :name AND storage_name = :storageName LIMIT 1")
    fun readValue(name: String, storageName: String): String?

    @Query("SELECT name, value, storage_name FROM user_values WHERE storage_name = :storageName")
    fun readValues(storageName: String): List<ToggleValue>

    @Query("DELETE FROM user_values WHERE name = :name AND storage_name = :storageName")
    fun clear(name: String, storageName: String)

    @Query("DELETE FROM user_values WHERE storage_name = :storageName")
    fun clear(storageName: String)
}
