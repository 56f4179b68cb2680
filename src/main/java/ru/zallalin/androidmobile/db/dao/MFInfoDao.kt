package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import ru.zallalin.androidmobile.db.model_db.MfInfoEntity

/**
 * Операции сохранения и получения инфо о веб-интерфейсе МФ
 */
@Dao
interface  MFInfoDao {
    /**
     * Сохранение вебинфо микрофинансовых организаций.
     * @param value вебинфо.
     */
    @Upsert
    suspend fun insertMFInfo(value: MfInfoEntity)

    /**
     * Получение вебинфо микрофинансовых организаций.
     * @return вебинфо.
     */
    @Query("SELECT * FROM mf_info_entity")
    suspend fun getMFInfo(): MfInfoEntity?

    /**
     * Очищает таблицу вебинфо микрофинансовых организаций.
     */
    @Query("DELETE FROM mf_info_entity")
    suspend fun deleteMFInfo()

    /**
     * Сохранение вебинфо микрофинансовых организаций.
     * @param value вебинфо.
     */
    @Transaction
    suspend fun updateMFInfo(value: MfInfoEntity) {
        // Clearing first keeps only the one new row, since getMFInfo reads a single row; the
        // transaction makes the delete and insert visible together.
        deleteMFInfo()
        insertMFInfo(value)
    }
}
