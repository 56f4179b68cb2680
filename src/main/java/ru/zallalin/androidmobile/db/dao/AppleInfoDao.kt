/*
 * Room DAO for apple_entity, used to hold a single stored record.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.zallalin.androidmobile.db.model_db.AppleInfoEntity

@Dao
interface AppleInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppleInfo(value: AppleInfoEntity)

    /**
     * Deleting first means only the new row remains, whatever its key.
     */
    suspend fun updateAppleInfo(value: AppleInfoEntity) {
        deleteAppleInfo()
        insertAppleInfo(value)
    }

    /**
     * This is a one-shot read rather than an observed stream; it returns null when the table is
     * empty.
     */
    @Query("SELECT * FROM apple_entity LIMIT 1")
    suspend fun getAppleInfo(): AppleInfoEntity?

    @Query("DELETE FROM apple_entity")
    suspend fun deleteAppleInfo()
}
