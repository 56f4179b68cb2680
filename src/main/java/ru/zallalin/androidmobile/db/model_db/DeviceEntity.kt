/*
 * Room entity that mirrors DeviceInfoData field for field, with deviceId as the primary key. The
 * companion converts API data into a row and converts a row back into API data.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData

@Entity(tableName = DeviceEntity.TABLE_NAME)
data class DeviceEntity(
    @PrimaryKey val deviceId: String,
    val description: String?,
    val firstUse: String?,
    val id: Long?,
    val lastUse: String?,
    val type: String?,
    val userId: String?,
) {
    companion object {
        const val TABLE_NAME = "devices_entity"

        /**
         * A null device_id becomes an empty string, so every device without an id maps to the same
         * primary key.
         */
        fun buildFromDeviceInfoData(deviceData: DeviceInfoData) = DeviceEntity(
            deviceId = deviceData.device_id ?: "",
            description = deviceData.description,
            firstUse = deviceData.first_use,
            id = deviceData.id,
            lastUse = deviceData.last_use,
            type = deviceData.type,
            userId = deviceData.user_id
        )

        /**
         * The arguments are positional, so their order must stay in step with DeviceInfoData's
         * constructor parameters.
         */
        fun buildDeviceInfoData(deviceInfo: DeviceEntity) = DeviceInfoData(
            deviceInfo.description,
            deviceInfo.deviceId,
            deviceInfo.firstUse,
            deviceInfo.id,
            deviceInfo.lastUse,
            deviceInfo.type,
            deviceInfo.userId
        )
    }
}
