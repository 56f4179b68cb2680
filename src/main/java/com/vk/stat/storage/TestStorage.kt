/*
 * Wraps another Storage and forwards every call to it unchanged, while also keeping the data
 * string of each saved event in an in-memory list for inspection. By default it wraps a
 * DatabaseStorage with the default obsolete-events strategy. Only clearTestStorage empties the
 * list; clear, remove and removeAll affect just the wrapped storage.
 */
package com.vk.stat.storage

import android.content.Context
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventData
import com.vk.stat.utils.Platform

public class TestStorage(context: Context, private val internalStorage: Storage = DatabaseStorage(context, { ObsoleteEventsStrategy.DEFAULT })) :
    Storage {

    // Entries are kept in save order; restore reads from the wrapped storage, not from this list.
    public val testStorageData: ArrayList<String> = ArrayList()

    public fun clearTestStorage() {
        testStorageData.clear()
    }

    override fun save(important: Boolean, isProduct: Boolean, eventData: EventData) {
        internalStorage.save(important, isProduct, eventData)
        // The data is recorded after the wrapped save returns, so a save that throws adds nothing.
        testStorageData.add(eventData.data)
    }

    override fun clear() {
        internalStorage.clear()
    }

    override fun remove(important: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        internalStorage.remove(important, isProduct, data)
    }

    override fun removeAll(important: Boolean, isProduct: Boolean) {
        internalStorage.removeAll(important, isProduct)
    }

    override fun restore(important: Boolean, isProduct: Boolean, platform: Platform): Storage.StorageData {
        return internalStorage.restore(important, isProduct, platform)
    }
}
