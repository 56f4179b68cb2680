/*
 * Stores a start time as a Long for each id in a Room table, one row per id.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CdpPopUpEntity.TABLE_NAME)
class CdpPopUpEntity(
    @ColumnInfo(name = "cdp_id") @PrimaryKey val cdpId: String,
    @ColumnInfo(name = "start_date") val startDate: Long
) {
    companion object {
        const val TABLE_NAME = "cdp_popup_entity"

        fun buildFromCdpData(startDate: Long, cdpId: String?): CdpPopUpEntity {
            // A null id is stored under the empty string key.
            return CdpPopUpEntity(cdpId ?: "", startDate)
        }
    }
}
