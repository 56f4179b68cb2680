package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureManager.Toggle

/**
 * Toggles that take precedence over the stored ones.
 */
interface PriorityFeatureStorage {
    fun contains(key: String): Boolean
    fun get(key: String): Toggle?
    fun set(key: String, feature: Toggle)
    fun remove(key: String)
    fun clear()
}
