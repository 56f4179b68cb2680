/*
 * Implements FeatureRepository with SharedPreferences. Each storageName maps to three preference
 * files, named by AnonymousTogglesPrefsPathHelper: one for user values, one for app values and one
 * for meta. Writes use apply, which updates the in-memory preferences at once and writes to disk
 * asynchronously. readAll keeps only String entries.
 */
package com.vk.toggle.internal.storage

import android.content.SharedPreferences
import com.vk.toggle.AnonymousTogglesPrefsPathHelper

internal class FeatureStoragePreferenceRepository(
    private val preferencesProvider: (String) -> SharedPreferences
) : FeatureRepository {

    private val pathHelper = AnonymousTogglesPrefsPathHelper()

    /**
     * Picks the user or app file for this storage by name, and asks the provider for it again on
     * each call.
     */
    private fun preferencesFor(name: String, isUserRepo: Boolean) =
        preferencesProvider(
            pathHelper.getAnonymousTogglePrefsStorageName(name, isUserRepo),
        )

    override fun readValueFrom(userValue: Boolean, name: String, storageName: String): String? {
        return preferencesFor(storageName, userValue).getString(name, null)
    }

    override fun insertValue(userValue: Boolean, name: String, value: String, storageName: String) {
        preferencesFor(storageName, userValue)
            .edit()
            .putString(name, value)
            .apply()
    }

    /**
     * Entries whose value is null or not a String are skipped, so for example an Int stored by
     * other code under the same file is left out.
     */
    override fun readAll(userValue: Boolean, storageName: String): List<Pair<String, String>> {
        return preferencesFor(storageName, userValue)
            .all
            .entries
            .mapNotNull { entry ->
                entry.value
                    ?.let { it as? String }
                    ?.let { entry.key to it }
            }
    }

    /**
     * Meta values come from a third file, shared by user and app values.
     */
    override fun readMeta(name: String, storageName: String): String? {
        return preferencesProvider(
            pathHelper.getMetaStorageName(storageName)
        )
            .getString(name, null)
    }

    override fun insertMeta(name: String, value: String, storageName: String) {
        preferencesProvider(
            pathHelper.getMetaStorageName(storageName)
        )
            .edit()
            .putString(name, value)
            .apply()
    }

    /**
     * Clears the meta file, then the user file, then the app file. Each clear is applied
     * asynchronously.
     */
    override fun clearAll(storageName: String) {
        preferencesProvider(
            pathHelper.getMetaStorageName(storageName)
        )
            .edit()
            .clear()
            .apply()

        preferencesFor(storageName, isUserRepo = true)
            .edit()
            .clear()
            .apply()

        preferencesFor(storageName, isUserRepo = false)
            .edit()
            .clear()
            .apply()
    }

    /**
     * Sends two separate edits, first to the user file and then to the app file.
     */
    override fun removeValue(key: String, storageName: String) {
        removeValue(true, key, storageName)
        removeValue(false, key, storageName)
    }

    override fun removeValue(userValue: Boolean, key: String, storageName: String) {
        preferencesFor(storageName, isUserRepo = userValue)
            .edit()
            .remove(key)
            .apply()
    }
}
