/*
 * Stores the saved playback position and duration for one offline download, one Room row per id.
 * Both values may be null, and the id is the primary key.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = OfflineDownloadPlayerItemEntity.TABLE_NAME)
data class OfflineDownloadPlayerItemEntity(
    @PrimaryKey val id: String,
    val position: Long?,
    val duration: Long?,
) {
    companion object {
        const val TABLE_NAME = "offline_download_player_item_entity"

        /**
         * Copies its three arguments into the primary constructor unchanged, so it gives the same
         * result as calling the constructor directly.
         */
        fun buildFromContent(
            id: String,
            position: Long?,
            duration: Long?
        ): OfflineDownloadPlayerItemEntity {
            return OfflineDownloadPlayerItemEntity(
                id = id,
                position = position,
                duration = duration
            )
        }
    }
}
