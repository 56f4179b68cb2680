/*
 * Declares the data access operations for cdp_popup_entity rows keyed by cdpId: insert-or-replace,
 * fetch at most one row by id, and delete by id. A null id matches no row in either query.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.zallalin.androidmobile.db.model_db.CdpPopUpEntity

@Dao
interface CdpPopUpDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCdpPupUp(value: CdpPopUpEntity)

    @Query("SELECT * FROM cdp_popup_entity WHERE cdpId = :id LIMIT 1")
    suspend fun getCdpPopUpById(id: String?): CdpPopUpEntity?

    @Query("DELETE FROM cdp_popup_entity WHERE cdpId = :id")
    suspend fun deleteCdpPopUpById(id: String?)
}
