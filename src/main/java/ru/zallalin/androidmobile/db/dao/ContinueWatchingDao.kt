/*
 * Room data-access interface for the continue_watching_entity table, whose rows are looked up and
 * deleted by product_id. Single rows are inserted, updated or deleted as whole entities. Reads
 * come either as a one-shot suspend list or as a Flow that emits again when the table changes.
 * updateAll replaces the table's contents in one step.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity

@Dao
interface ContinueWatchingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ContinueWatchingEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: ContinueWatchingEntity)

    @Delete
    suspend fun delete(item: ContinueWatchingEntity)

    /**
     * Returns null when no row holds the given productId.
     */
    @Query("SELECT * FROM continue_watching_entity WHERE product_id = :id")
    suspend fun getById(id: String): ContinueWatchingEntity?

    @Query("SELECT * FROM continue_watching_entity")
    fun getAllContinueWatchingFlow(): Flow<List<ContinueWatchingEntity>>

    @Query("SELECT * FROM continue_watching_entity")
    suspend fun getAllContinueWatching(): List<ContinueWatchingEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ContinueWatchingEntity>)

    @Query("DELETE FROM continue_watching_entity")
    suspend fun clearAll()

    @Query("DELETE FROM continue_watching_entity WHERE product_id = :id")
    suspend fun deleteCWByProductId(id: String?)

    /**
     * Clears and then inserts inside one transaction, so the delete and the insert commit
     * together. An empty list leaves the table empty.
     */
    @Transaction
    suspend fun updateAll(items: List<ContinueWatchingEntity>) {
        clearAll()
        insertAll(items)
    }
}
