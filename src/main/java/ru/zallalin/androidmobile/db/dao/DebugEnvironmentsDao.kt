/*
 * Room access to the debug_environments_entity table, which holds named environments with an
 * envId, name and url. Callers read all rows as a Flow or a list, or look one up by the exact url
 * and name pair. Rows are deleted by envId or all at once, and one or many are inserted with
 * replace on conflict.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity

@Dao
interface DebugEnvironmentsDao {

    @Query("SELECT * FROM debug_environments_entity")
    fun getAllEnvFlow(): Flow<List<DebugEnvironmentsEntity>>

    @Query("SELECT * FROM debug_environments_entity")
    suspend fun getEnvList(): List<DebugEnvironmentsEntity>

    @Query("SELECT * FROM debug_environments_entity WHERE url = :url AND name = :name")
    suspend fun getEnv(url: String, name: String): DebugEnvironmentsEntity?

    @Query("SELECT COUNT(*) FROM debug_environments_entity")
    fun getRowCount(): Int

    @Query("DELETE FROM debug_environments_entity WHERE envId = :id")
    suspend fun deleteEnv(id: String)

    @Query("DELETE FROM debug_environments_entity")
    suspend fun deleteAllEnv()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEnv(value: DebugEnvironmentsEntity): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEnv(value: List<DebugEnvironmentsEntity>): Unit

    /**
     * Wipes and reinserts within one transaction, so the stored list is swapped as a whole.
     */
    @Transaction
    suspend fun updateEnvironments(value: List<DebugEnvironmentsEntity>) {
        deleteAllEnv()
        insertEnv(value)
    }
}
