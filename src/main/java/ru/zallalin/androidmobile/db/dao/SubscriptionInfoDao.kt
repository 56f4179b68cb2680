package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity

/**
 * DAO для работы с информацией о подписках и тарифах.
 *
 * Предоставляет операции для управления:
 * - Данными подписок пользователя
 * - Информацией о тарифах
 * - Транзакциями обновления данных
 * - Потоковыми операциями с данными
 */
@Dao
interface SubscriptionInfoDao {

    // === ОПЕРАЦИИ С ПОДПИСКАМИ ===

    /**
     * Вставка одной подписки в базу данных.
     */
    @Insert
    suspend fun insertSubscription(value: SubscriptionEntity)

    /**
     * Вставка списка подписок.
     */
    @Insert
    suspend fun insertSubscriptions(value: List<SubscriptionEntity>)

    /**
     * Обновляет данные подписок в транзакции:
     * 1. Удаляет все существующие подписки
     * 2. Вставляет новые данные
     *
     * @param value Список новых подписок
     */
    @Transaction
    suspend fun updateSubscriptions(value: List<SubscriptionEntity>) {
        // Clearing first is required because the plain @Insert has no conflict strategy, so a
        // subscription whose key is already stored would abort the insert. Inside the transaction,
        // readers and the Flow never see the empty table in between. They observe one change after
        // the commit. An empty list leaves the table empty.
        deleteAllSubscriptions()
        // If this insert throws, for example on duplicate keys within the list itself, the
        // transaction rolls back and the previous subscriptions are kept.
        insertSubscriptions(value)
    }

    /**
     * Получает все подписки пользователя.
     */
    @Query("SELECT * FROM subscription_entity")
    suspend fun getAllSubscriptions(): List<SubscriptionEntity>

    /**
     * Возвращает поток обновлений списка подписок.
     */
    @Query("SELECT * FROM subscription_entity")
    fun getAllSubscriptionsFlow(): Flow<List<SubscriptionEntity>>

    /**
     * Удаляет все записи подписок.
     */
    @Query("DELETE FROM subscription_entity")
    suspend fun deleteAllSubscriptions()

    /**
     * Удаляет конкретную подписку по идентификатору.
     *
     * @param subscriptionId Идентификатор удаляемой подписки
     */
    @Query("DELETE FROM subscription_entity WHERE subscription_id = :subscriptionId")
    suspend fun deleteSubscription(subscriptionId: String)

    /**
     * Ищет подписку по идентификатору.
     *
     * @param subscriptionId Идентификатор искомой подписки
     */
    @Query("SELECT * FROM subscription_entity WHERE subscription_id = :subscriptionId")
    suspend fun getSubscription(subscriptionId: String): SubscriptionEntity?

    // === ОПЕРАЦИИ С ТАРИФАМИ ===

    /**
     * Вставка списка тарифных планов.
     */
    @Insert
    suspend fun insertSubscriptionTariff(value: List<SubscriptionTariffEntity>)

    /**
     * Обновляет данные тарифов в транзакции:
     * 1. Удаляет все существующие тарифы
     * 2. Вставляет новые данные
     *
     * @param value Список новых тарифных планов
     */
    @Transaction
    suspend fun updateSubscriptionTariffs(value: List<SubscriptionTariffEntity>) {
        // The same rule applies here as for subscriptions. The plain insert would fail on tariffs
        // already stored, so the table is emptied first, and observers see only the final state.
        // An empty list clears all tariffs.
        clearAllSubscriptionTariffs()
        // If the insert fails, the deletion is rolled back together with it, so the old tariffs
        // are never lost without a replacement.
        insertSubscriptionTariff(value)
    }

    /**
     * Получает все доступные тарифные планы.
     */
    @Query("SELECT * FROM subscription_tariff_entity")
    suspend fun getAllSubscriptionTariffs(): List<SubscriptionTariffEntity>

    /**
     * Возвращает поток обновлений списка тарифных планов.
     */
    @Query("SELECT * FROM subscription_tariff_entity")
    fun getAllSubscriptionTariffsFlow(): Flow<List<SubscriptionTariffEntity>>

    /**
     * Удаляет все записи тарифных планов.
     */
    @Query("DELETE FROM subscription_tariff_entity")
    suspend fun clearAllSubscriptionTariffs()
}
