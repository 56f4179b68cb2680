/*
 * Saves and restores toggles; userValue picks the user set over the app set.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureManager

interface StorageHelper {
    fun save(toggle: FeatureManager.Toggle, userValue: Boolean = false): Boolean
    fun restore(key: String, userValue: Boolean = false): FeatureManager.Toggle
}
