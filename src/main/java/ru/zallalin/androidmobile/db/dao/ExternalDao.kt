/*
 * Room access to external_entity for listing all rows, clearing them, inserting with replace on
 * conflict, and swapping the whole set.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.zallalin.androidmobile.db.model_db.ExternalEntity

@Dao
interface ExternalDao {

    @Query("SELECT * FROM external_entity")
    suspend fun getExternals(): List<ExternalEntity>

    @Query("DELETE FROM external_entity")
    suspend fun deleteAllExternals()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExternal(value: ExternalEntity): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExternals(value: List<ExternalEntity>): Unit

    /**
     * The delete and the insert commit together in one transaction. An empty list just clears the
     * table.
     */
    @Transaction
    suspend fun updateExternals(value: List<ExternalEntity>) {
        deleteAllExternals()
        insertExternals(value)
    }

}
