/*
 * Room access to devices_entity. Callers can observe or list every device, delete one by deviceId
 * or all of them, and insert one or many rows, replacing any row with the same key.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.DeviceEntity

@Dao
interface DevicesDao {

    @Query("SELECT * FROM devices_entity")
    fun getAllDevicesFlow(): Flow<List<DeviceEntity>>

    @Query("SELECT * FROM devices_entity")
    suspend fun getDevices(): List<DeviceEntity>

    @Query("DELETE FROM devices_entity WHERE deviceId = :id")
    suspend fun deleteDevice(id: String)

    @Query("DELETE FROM devices_entity")
    suspend fun deleteAllDevices()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevice(value: DeviceEntity): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevices(value: List<DeviceEntity>): Unit

    /**
     * Deletes all devices and inserts the new list in one transaction, so an insert that throws
     * also rolls back the delete.
     */
    @Transaction
    suspend fun updateDevices(value: List<DeviceEntity>) {
        deleteAllDevices()
        insertDevices(value)
    }
}
