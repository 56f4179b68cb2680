package com.vk.stat.storage

import com.vk.stat.utils.EventData
import com.vk.stat.utils.Platform

/**
 * Where generated events wait until they are sent, apart by importance and by product/benchmark.
 */
interface Storage {
    fun save(important: Boolean, isProduct: Boolean, eventData: EventData)

    fun clear()

    fun remove(important: Boolean, isProduct: Boolean, data: StorageData)

    fun removeAll(important: Boolean, isProduct: Boolean)

    /**
     * The next batch of the platform's events, with their indexes for removal once sent.
     */
    fun restore(important: Boolean, isProduct: Boolean, platform: Platform): StorageData

    /**
     * [hitLimit] tells that the batch is full, so more events may wait behind it.
     */
    data class StorageData(
        val data: List<String>? = null,
        val indexes: List<Int>? = null,
        val obsoleteIndexes: List<Int>? = null,
        val hitLimit: Boolean = false,
    )
}
