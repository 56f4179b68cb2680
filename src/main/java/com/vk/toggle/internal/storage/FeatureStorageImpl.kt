/*
 * Backs a FeatureStorage with a FeatureRepository and puts a per-key memory cache in front of it,
 * one for user values and one for app values. Reads check the cache first and fill it on a
 * repository hit, while writes and removals update cache and repository together. The hash and
 * version meta values are loaded lazily behind sentinels, and removeAll resets those sentinels.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureStorage
import java.util.concurrent.ConcurrentHashMap

internal class FeatureStorageImpl(
    override val storageName: String,
    private val repositoryProvider: Lazy<FeatureRepository>
) :
    FeatureStorage {

    /**
     * The helper gets this instance, so its save and restore go through the caches below.
     */
    override val helper: ToggleStorageHelper = ToggleStorageHelper(this)

    /**
     * Only keys found in the repository or written here are cached; a miss is not remembered, so
     * each miss queries the repository again.
     */
    private val userCache = ConcurrentHashMap<String, String>()
    private val appCache = ConcurrentHashMap<String, String>()

    /**
     * Lazy, so the repository is created on first use rather than at construction.
     */
    private val repository: FeatureRepository get() = repositoryProvider.value

    // Long.MIN_VALUE / Int.MIN_VALUE mean "not loaded from the repository yet"
    private var cachedHash: Long = Long.MIN_VALUE
    private var cachedVersion: Int = Int.MIN_VALUE

    /**
     * Synchronized. A missing stored hash reads as 0. The setter writes to the repository first
     * and then updates the field.
     */
    override var hash: Long
        @Synchronized
        get() {
            if (cachedHash == Long.MIN_VALUE) {
                cachedHash = repository.readMeta("hash", storageName)?.toLong() ?: 0L
            }
            return cachedHash
        }
        @Synchronized
        set(value) {
            repository.insertMeta("hash", value.toString(), storageName)
            cachedHash = value
        }

    /**
     * Same lazy load and write pattern as hash, with 0 when nothing is stored.
     */
    override var version: Int
        @Synchronized
        get() {
            if (cachedVersion == Int.MIN_VALUE) {
                cachedVersion = repository.readMeta("version", storageName)?.toInt() ?: 0
            }
            return cachedVersion
        }
        @Synchronized
        set(value) {
            repository.insertMeta("version", value.toString(), storageName)
            cachedVersion = value
        }

    /**
     * Checks the cache first; on a repository hit it stores the value so later calls skip the
     * repository.
     */
    override fun contains(key: String, userValue: Boolean): Boolean {
        val cache = if (userValue) userCache else appCache
        return (cache[key] ?: repository
            .readValueFrom(userValue, key, storageName)
            .also {
                if (it != null) {
                    cache[key] = it
                }
            }) != null
    }

    /**
     * Empty means the hash is 0, whether nothing was ever stored or 0 was stored.
     */
    override fun isEmpty(): Boolean {
        return hash == 0L
    }

    /**
     * Uses the same lookup as contains; an absent key yields "" rather than null.
     */
    override fun read(key: String, userValue: Boolean): String {
        val cache = if (userValue) userCache else appCache
        return (cache[key] ?: repository
            .readValueFrom(userValue, key, storageName)
            .also {
                if (it != null) {
                    cache[key] = it
                }
            }).orEmpty()
    }

    override fun readForEach(
        userValue: Boolean,
        action: (FeatureStorage.StorageEntry) -> Unit
    ) {
        val cache = if (userValue) userCache else appCache
        // These reads are done only for their side effect: they load hash and version into the
        // cached fields before the iteration.
        hash
        version

        // Each pair read overwrites its cache entry before the action is called. Keys already
        // cached but absent from the repository stay in the cache.
        repository
            .readAll(userValue, storageName)
            .forEach { (key, data) ->
                cache[key] = data
                action(FeatureStorage.StorageEntry(key, data))
            }
    }

    override fun remove(key: String, userValue: Boolean) {
        val cache = if (userValue) userCache else appCache
        cache.remove(key)
        repository.removeValue(userValue, key, storageName)
    }

    /**
     * Resetting the sentinels makes the next hash or version read go to the repository, which is
     * cleared just below, so both then read as 0.
     */
    override fun removeAll() {
        cachedHash = Long.MIN_VALUE
        cachedVersion = Int.MIN_VALUE
        userCache.clear()
        appCache.clear()
        repository.clearAll(storageName)
    }

    override fun write(key: String, data: String, userValue: Boolean) {
        val cache = if (userValue) userCache else appCache
        cache[key] = data
        repository.insertValue(userValue, key, data, storageName)
    }

    /**
     * Drops the key from both caches and from both repository sets.
     */
    override fun removeAll(key: String) {
        userCache.remove(key)
        appCache.remove(key)
        repository.removeValue(key, storageName)
    }
}
