package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.zallalin.androidmobile.db.model_db.YandexInfoEntity

/**
 * DAO для работы с информацией об аккаунтах Yandex.
 *
 * Обеспечивает операции доступа к данным Yandex-аккаунта:
 * - Вставка и обновление данных
 * - Получение сведений об аккаунте
 * - Удаление записей
 */
@Dao
interface YandexInfoDao {

    /**
     * Вставка информации об аккаунте Yandex.
     * При конфликте заменяет существующую запись (OnConflictStrategy.REPLACE).
     *
     * @param value Данные аккаунта для вставки
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertYaInfo(value: YandexInfoEntity)

    /**
     * Обновляет данные аккаунта в транзакции:
     * 1. Удаляет существующие записи
     * 2. Вставляет новые данные
     *
     * @param value Новые данные аккаунта
     */
    @Transaction
    suspend fun updateYaInfo(value: YandexInfoEntity) {
        // REPLACE only overwrites a row with the same key. Deleting everything first keeps a
        // single row, so getYaInfo with LIMIT 1 returns exactly this account and never a stale
        // one.
        deleteYaInfo()
        // If this insert fails, the rollback restores the previous account data.
        insertYaInfo(value)
    }

    /**
     * Получает информацию о текущем Yandex-аккаунте.
     * Возвращает первый найденный аккаунт или null, если записи отсутствуют.
     */
    @Query("SELECT * FROM yandex_entity LIMIT 1")
    suspend fun getYaInfo(): YandexInfoEntity?

    /**
     * Удаляет все записи с информацией об аккаунтах Yandex.
     */
    @Query("DELETE FROM yandex_entity")
    suspend fun deleteYaInfo()
}
