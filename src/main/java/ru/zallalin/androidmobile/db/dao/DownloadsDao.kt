/*
 * Room access to downloaded content in download_content and to its saved playback progress in
 * offline_download_player_item_entity. Rows are written with replace on conflict and read as lists
 * or Flows by id or parent_id. Their downloadState and unpublish expiry are changed in place,
 * either by id or across the whole table. Badge-bearing reads return DownloadContentWithBadges
 * assembled by Room, and the progress query joins the two tables.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentWithBadges
import ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity

@Dao
interface DownloadsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownload(value: DownloadContentEntity)

    @Query("SELECT * FROM download_content")
    fun getAllDownloadsFlow(): Flow<List<DownloadContentEntity>>

    @Query("SELECT * FROM download_content")
    suspend fun getAllDownloads(): List<DownloadContentEntity>

    /**
     * Returns rows whose unpublish is below expireTs and also rows with no unpublish at all. With
     * expireTs 1000, rows at 999 or NULL are returned and a row at 1000 is not.
     */
    @Query("SELECT * FROM download_content WHERE unpublish < :expireTs OR unpublish IS null")
    suspend fun getAllDownloadsExpired(expireTs: Long): List<DownloadContentEntity>

    @Query("SELECT * FROM download_content")
    @Transaction
    suspend fun getAllDownloadWithBadges(): List<DownloadContentWithBadges>

    @Query("SELECT * FROM download_content WHERE id = :id")
    suspend fun getDownload(id: String?): DownloadContentEntity?

    @Query("SELECT * FROM download_content WHERE parent_id = :parentId")
    suspend fun getDownloadsByParentId(parentId: String): List<DownloadContentEntity>

    /**
     * LEFT JOIN keeps downloads that have no playback row and gives them position 0 and duration
     * 1. An unplayed item therefore reads 0 of 1, and duration is never NULL or 0 for those rows.
     */
    @Query("SELECT c.id AS id, coalesce(p.position, 0) AS position, coalesce(p.duration, 1) AS duration FROM download_content c LEFT JOIN offline_download_player_item_entity p ON p.id = c.id WHERE c.parent_id = :parentId")
    fun getDownloadsProgressByParentId(parentId: String?): Flow<List<OfflineDownloadPlayerItemEntity>>

    @Query("SELECT * FROM download_content WHERE parent_id = :parentId")
    @Transaction
    suspend fun getDownloadWithBadgesByParentId(parentId: String?): List<DownloadContentWithBadges>

    @Query("UPDATE download_content SET downloadState = :downloadState WHERE id = :id")
    suspend fun updateDownloadState(id: String?, downloadState: Int)

    /**
     * Has no WHERE clause, so it sets the same downloadState on every download.
     */
    @Query("UPDATE download_content SET downloadState = :downloadState")
    suspend fun breakAllUnabled(downloadState: Int)

    // Expiry is compared against the current time in milliseconds
    @Query("UPDATE download_content SET unpublish = 0")
    suspend fun breakAllExpired()

    /**
     * Yields null when no row has the given id.
     */
    @Query("SELECT downloadState FROM download_content WHERE id = :id")
    suspend fun getDownloadState(id: String?): Int?

    @Query("DELETE FROM download_content WHERE id = :downloadId")
    suspend fun deleteDownload(downloadId: String?)

    @Query("UPDATE download_content SET unpublish = :unpublish WHERE id = :id")
    suspend fun updateExpire(id: String?, unpublish: Long)

    @Query("DELETE FROM download_content")
    suspend fun clearAllDownloads()

    // Download progress specific queries
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloadProgress(value: OfflineDownloadPlayerItemEntity)

    @Query("SELECT * FROM offline_download_player_item_entity")
    fun getAllOfflineProgress(): Flow<List<OfflineDownloadPlayerItemEntity>>

    @Query("SELECT * FROM offline_download_player_item_entity WHERE id = :id")
    suspend fun getDownloadProgress(id: String?): OfflineDownloadPlayerItemEntity?
}
