package com.vk.toggle.internal

import com.vk.toggle.FeatureManager
import com.vk.toggle.internal.storage.PriorityFeatureStorage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

interface ToggleManagerInterface {

    /**
     * Инициализировать фичи
     * @return true если успешно иначе false
     */
    fun initialSync(): Boolean

    /**
     * Список поддерживаемых фич
     */
    fun supportedToggles(): FeatureManager.SupportedToggles?

    /**
     * Синхронизировать данные
     */
    fun sync()

    /**
     * Синхронизация с переданными фичами
     *
     * @param response поддерживаемые фичи
     */
    fun sync(response: FeatureManager.SupportedToggles)

    /**
     * Синхронизация через переданную задачу
     */
    fun sync(task: Observable<FeatureManager.SupportedToggles>)

    /**
     * Подписка на состояние
     */
    fun subscribe(success: () -> Unit, error: (() -> Unit)? = null): Disposable

    /**
     * Проверить работоспособность фичи
     *
     * @param type тип фичи
     */
    fun isFeatureEnabled(type: FeatureManager.FeatureType): Boolean

    /**
     * Подписаться на работоспособность фичи
     *
     * @param type тип фичи
     */
    fun observeIsFeatureEnabled(type: FeatureManager.FeatureType): Observable<Boolean>

    /**
     * Whether a sync has completed; no contract beyond the return value is stated here.
     */
    fun isSynced(): Boolean

    /**
     * Версия фичей
     *
     * @return id версии
     */
    fun version(): Int

    /**
     * Можно ли проверять работоспособность фич
     */
    fun canSync(): Boolean

    /**
     * Called when the backing storage name changes; implementations decide how to switch storage.
     */
    fun onStorageNameChanged(storageName: String)

    /**
     * Emits each time a sync completes, for callers that need to react after new toggle values
     * land.
     */
    fun observeSyncComplete(): Observable<Unit>

    /**
     * Passing null is allowed by the signature; what happens then is up to the implementation.
     */
    fun changePriorityFeatureStorage(storage: PriorityFeatureStorage?)

    /**
     * Требуется ли первоначальная синхронизация
     */
    fun isInitialSyncRequired(): Boolean

}
