/*
 * Declares the queries on badge_download: a replacing insert, reads of all rows or of rows by
 * badge_id, and deletes of all rows or by download_content_id. It also declares the removal of
 * badges whose download id matches no row of download_content.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity

@Dao
interface BadgesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBadges(value: DownloadBadgeEntity)

    @Query("DELETE FROM badge_download")
    suspend fun clearAllBadges()

    @Query("SELECT * FROM badge_download")
    suspend fun getAllBadges(): List<DownloadBadgeEntity>

    /**
     * Returns a list, which is empty when no badge_id matches. A null id matches no row, because =
     * NULL is never true.
     */
    @Query("SELECT * FROM badge_download WHERE badge_id = :id")
    suspend fun getBadge(id: String?): List<DownloadBadgeEntity>

    @Query("DELETE FROM badge_download WHERE download_content_id = :downloadId")
    suspend fun deleteBadge(downloadId: String?)

    /**
     * A badge is kept when its download_content_id equals any parent_id or any id in
     * download_content. UNION merges both columns into one set, and every badge outside that set
     * is deleted.
     */
    @Query("DELETE FROM badge_download WHERE download_content_id NOT IN  (SELECT parent_id FROM download_content UNION SELECT id FROM download_content)")
    suspend fun deleteParentBadgeWithoutChild()


}
