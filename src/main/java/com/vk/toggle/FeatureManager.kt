package com.vk.toggle

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * Feature toggles: values the server hands out (enabled, optional value) kept in a FeatureStorage.
 * A toggle counts as used once the app has asked for it.
 */
object FeatureManager {

    /**
     * A feature the app asks about, by its toggle key.
     */
    interface FeatureType {
        val key: String
    }

    data class Toggle(
        val key: String,
        val enable: Boolean = false,
        val value: String? = null,
    )

    /**
     * The toggles of one server version.
     */
    data class SupportedToggles(val version: Int, val toggles: List<Toggle>)

    /**
     * Where new toggle versions come from: given the current ones, emits the ones to apply.
     */
    interface FeatureUpdateSource {
        fun getUpdates(features: SupportedToggles): Observable<SupportedToggles>
    }

    @Volatile
    private var storage: FeatureStorage? = null

    private val usedKeys = ConcurrentHashMap.newKeySet<String>()

    fun init(storage: FeatureStorage) {
        this.storage = storage
    }

    fun isToggleUsed(key: String): Boolean = key in usedKeys

    /**
     * Whether the stored toggle of [type] is enabled; false before init or when none is stored.
     */
    fun isFeatureEnabled(type: FeatureType): Boolean {
        usedKeys.add(type.key)
        val storage = storage ?: return false
        return storage.helper.restore(type.key).enable
    }

    /**
     * The stored toggle of [type] with its value; null before init or when none is stored.
     */
    fun getFeature(type: FeatureType): Toggle? {
        usedKeys.add(type.key)
        val storage = storage ?: return null
        if (!storage.contains(type.key, false)) return null
        return storage.helper.restore(type.key)
    }

    /**
     * Stores the toggles of a server version in place of the previous ones.
     */
    fun sync(toggles: SupportedToggles) {
        val storage = storage ?: return
        storage.removeAll()
        toggles.toggles.forEach { storage.helper.save(it) }
        storage.version = toggles.version
        storage.hash = toggles.hashCode().toLong().takeIf { it != 0L } ?: 1L
    }
}
