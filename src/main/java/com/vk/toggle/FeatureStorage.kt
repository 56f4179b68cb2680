package com.vk.toggle

import com.vk.toggle.internal.storage.StorageHelper

/**
 * Stored toggle values, as JSON strings by key, apart for the app and the user, with the hash and
 * version of the stored set.
 */
interface FeatureStorage {
    val storageName: String
    val helper: StorageHelper
    var hash: Long
    var version: Int

    fun contains(key: String, userValue: Boolean): Boolean
    fun isEmpty(): Boolean
    fun read(key: String, userValue: Boolean): String
    fun readForEach(userValue: Boolean, action: (StorageEntry) -> Unit)
    fun remove(key: String, userValue: Boolean)
    fun removeAll()
    fun write(key: String, data: String, userValue: Boolean)
    fun removeAll(key: String)

    /**
     * Removes the key for the app and the user.
     */
    fun remove(key: String) = removeAll(key)

    data class StorageEntry(val key: String, val data: String)
}
