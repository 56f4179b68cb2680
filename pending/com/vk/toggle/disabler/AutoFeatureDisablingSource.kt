/*
 * Chooses the feature toggle set the app runs with by wrapping another update source and falling
 * back to a stored stable set after repeated crashes. getUpdates zips the wrapped source's server
 * set with two persisted snapshots. The first is the fallback from the stable storage. The second
 * is the penultimate copy of the main storage, which is mirrored into the last-used storage on
 * each read. decide picks one of the three sets using the crash detector and the version
 * bookkeeping in settings, and may rewrite the fallback or mark versions dangerous.
 */
package com.vk.toggle.disabler

import android.annotation.SuppressLint
import com.vk.log.L
import com.vk.toggle.FeatureManager
import com.vk.toggle.internal.storage.FeatureRepository
import com.vk.toggle.internal.storage.FeatureStorageImpl
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

internal class AutoFeatureDisablingSource(
    storageName: String,
    private val featureSource: FeatureManager.FeatureUpdateSource,
    private val crashDetector: AutoFeatureDisablingDetector,
    private val settings: AutoFeatureDisablingSettings,
    private val statReporter: AutoFeatureDisablingReporter?,
    storageDbProvider: Lazy<FeatureRepository>
) : FeatureManager.FeatureUpdateSource {

    /**
     * Main storage; here it is only read, and its contents become the penultimate snapshot.
     */
    private val storage = FeatureStorageImpl(storageName, storageDbProvider)
    /**
     * Mirror of the main storage, rewritten on every penultimate read.
     */
    private val lastUsedStorage = FeatureStorageImpl("last_used_$storageName", storageDbProvider)
    /**
     * Fallback set, written only through writeFallback.
     */
    private val stableStorage = FeatureStorageImpl("stable_$storageName", storageDbProvider)

    private class StorageSet constructor(
        val fallback: MemoryFeatureStorage,
        val penultimate: MemoryFeatureStorage,
        val server: MemoryFeatureStorage
    )

    /**
     * zip pairs the n-th item of each source, and both fromCallable reads emit once, so there is
     * at most one decision per subscription; an error from any source, such as a JSONException
     * from a stored value, ends the stream.
     */
    override fun getUpdates(features: FeatureManager.SupportedToggles): Observable<FeatureManager.SupportedToggles> =
        Observable.zip(
            featureSource.getUpdates(features).map { toStorage(it) },
            readFallback(),
            readPenultimate(),
            { server, fallback, penultimate -> StorageSet(fallback, penultimate, server) }
        )
            .map(::applyServerVersion)
            .map(::toFinalToggles)

    /**
     * Clears crash state and both snapshot storages; the main storage and settings values stay as
     * they are.
     */
    override fun reset() {
        crashDetector.reset()
        lastUsedStorage.removeAll()
        stableStorage.removeAll()
    }

    private fun toStorage(toggles: FeatureManager.SupportedToggles): MemoryFeatureStorage =
        MemoryFeatureStorage.from(toggles.version, toggles.toggles)

    private fun readFallback(): Observable<MemoryFeatureStorage> = Observable.fromCallable(::readFallbackStorage)

    private fun readFallbackStorage(): MemoryFeatureStorage {
        L.d(LOG_TAG, "Reading fallback storage")
        HashMap<String, JSONObject>().apply {
            stableStorage.readForEach { (key, value) -> put(key, JSONObject(value)) }
            L.d(LOG_TAG, "Fallback storage size = $size, version = ${stableStorage.version}")
            return MemoryFeatureStorage(stableStorage.version, this)
        }
    }

    @SuppressLint("CheckResult")
    private fun readPenultimate(): Observable<MemoryFeatureStorage> = Observable.fromCallable(::readPenultimateStorage)

    @SuppressLint("CheckResult")
    private fun readPenultimateStorage(): MemoryFeatureStorage {
        // Cleared first so that keys no longer in the main storage do not survive from the
        // previous copy.
        HashMap<String, JSONObject>().apply {
            lastUsedStorage.removeAll()
            storage.readForEach { (key, rawData) ->
                lastUsedStorage.write(key, rawData)
                put(key, JSONObject(rawData))
            }
            lastUsedStorage.hash = storage.hash
            lastUsedStorage.version = storage.version

            L.d(LOG_TAG, "Penultimate storage size = $size, version = ${lastUsedStorage.version}")
            return MemoryFeatureStorage(lastUsedStorage.version, this)
        }
    }

    private fun applyServerVersion(storageSet: StorageSet): MemoryFeatureStorage {
        L.d(LOG_TAG, "Server features set has " + storageSet.server.features.size + " items and " + storageSet.server.version + " version.")
        return decide(storageSet)
    }

    private fun toFinalToggles(storage: MemoryFeatureStorage): FeatureManager.SupportedToggles {
        L.d(LOG_TAG, "Final features set has " + storage.features.size + " items and " + storage.version + " version.")
        return FeatureManager.SupportedToggles(storage.version, storage.toList())
    }

    /**
     * Acts once per new app version: the flag is cleared before the dangerous check, so a
     * dangerous server version also uses it up. Otherwise server features are merged over the
     * first argument's map, changing that object in place, and saved as fallback under the server
     * version.
     */
    private fun maybeUpdateFallback(fallbackStorage: MemoryFeatureStorage, storage: MemoryFeatureStorage) {
        if (!settings.isNewAppVersion) {
            L.d(LOG_TAG, "App version is old")
            return
        }
        settings.isNewAppVersion = false
        if (settings.dangerousVersions.contains(storage.version)) {
            L.d(LOG_TAG, "Fallback will not be updated;")
            return
        }
        val features = fallbackStorage.features
        features.putAll(storage.features)
        writeFallback(MemoryFeatureStorage(storage.version, features))
    }

    /**
     * Starts from the fallback and switches to the server set unless one of two cases holds: a
     * crash repeats under the same server version, or fallback mode meets a dangerous server
     * version. lastRemoteVersion always ends equal to the server version, so the next call can
     * tell whether crashes followed this same version.
     */
    private fun decide(storageSet: StorageSet): MemoryFeatureStorage {
        val server = storageSet.server
        val penultimate = storageSet.penultimate
        var toggles: MemoryFeatureStorage = storageSet.fallback
        // On the first positive server version it becomes both start and last remote version, so
        // the next check takes the first branch.
        if (settings.startToggleVersion <= 0 && server.version > 0) {
            L.d(LOG_TAG, "startToggleVersion is less or equals 0 - [${settings.startToggleVersion}], try to apply server version to it - [${server.version}].")
            settings.startToggleVersion = server.version
            settings.lastRemoteVersion = server.version

            maybeUpdateFallback(penultimate, server)
        }
        // While the server still sends the start version, crash checks are skipped and server
        // toggles are used; hitting the crash limit only marks lastRemoteVersion dangerous.
        if (settings.startToggleVersion == server.version) {
            L.d(LOG_TAG, "startToggleVersion ${settings.startToggleVersion} equals " +
                    "to storage.server.version ${server.version}, ignore checks and use server toggles")

            if (crashDetector.hasMaxCrashCount()) {
                settings.addDangerousVersion(settings.lastRemoteVersion)
            }

            toggles = server
        } else if (crashDetector.hasCrash()) {
            // Example: lastRemoteVersion 7 with server 7 gives true; server 8 gives false, so the
            // new version is tried instead of falling back.
            val hasNewCrash = (settings.lastRemoteVersion == server.version)

            // The fallback is kept only if its own version is not dangerous.
            if (hasNewCrash && crashDetector.hasMaxCrashCount() && !settings.isDangerous(toggles.version)) {
                L.d(LOG_TAG, "We have crash; trying to disable toggles; has reporter = ${statReporter != null}")

                statReporter?.apply {
                    L.d(LOG_TAG, "calculating diff")
                    val diff = computeDiff(toggles, penultimate)
                    featuresDisabled(diff)
                }

                // isFallback makes later crash-free calls keep the fallback while the server
                // version stays dangerous.
                settings.isFallback = true
                settings.addDangerousVersion(settings.lastRemoteVersion)
            } else {
                if (settings.isDangerous(toggles.version)) {
                    L.d(LOG_TAG, "Fallback has dangerous version - ${toggles.version}")
                }
                L.d(LOG_TAG, "We have crash, but maybe server version will fix it. Versions: [penultimate: ${penultimate.version}] " +
                        "[server: ${server.version}]. Have reached crash - ${crashDetector.hasMaxCrashCount()}")

                toggles = server
            }
        } else { // update data
            L.d(LOG_TAG, "There is no crash last time; engine = ${settings.isFallback}; server = ${server.version} penultimate = ${penultimate.version}")
            if (settings.isFallback && settings.isDangerous(server.version) && !settings.isDangerous(toggles.version)) {
                L.d(LOG_TAG, "Server version may contain dangerous toggle; return stable")
            } else {
                toggles = server

                // Example: lastRemoteVersion 7, server 8, no crash: the penultimate snapshot is
                // written as the fallback.
                if (settings.lastRemoteVersion != server.version && !settings.isDangerous(server.version)) {
                    L.d(LOG_TAG, "Updating stable storage with penultimate; applying server version")
                    writeFallback(penultimate)
                    crashDetector.reset()
                    settings.isFallback = false
                } else {
                    L.d(LOG_TAG, "Trying to apply server version")
                    maybeUpdateFallback(penultimate, server)
                    crashDetector.reset()
                    settings.isFallback = false
                }
            }
        }
        settings.lastRemoteVersion = server.version
        L.d(LOG_TAG, "Set new last remote version = ${server.version}")
        return toggles
    }

    /**
     * Dangerous versions are refused; otherwise the whole stable storage is replaced, with a hash
     * taken over the key array in map iteration order, so values do not affect it.
     */
    private fun writeFallback(storage: MemoryFeatureStorage) {
        val dangerousVersions = settings.dangerousVersions
        if (dangerousVersions.contains(storage.version)) {
            L.d(LOG_TAG, "Fallback will not be updated;")
            return
        }
        L.d(LOG_TAG, "Fallback will be updated; ${storage.version} not in dangerous [$dangerousVersions]")
        stableStorage.removeAll()
        stableStorage.hash = storage.features.keys.toTypedArray().contentHashCode()
        stableStorage.version = storage.version
        storage.features.forEach {
            stableStorage.write(it.key, it.value.toString())
        }
    }

    /**
     * Returns penultimate entries missing from the fallback or differing in JSON text, with the
     * penultimate value; keys only in the fallback are not reported, and an empty fallback gives
     * an empty diff. Example: fallback {a:1, b:2}, penultimate {b:3, c:4} gives {b:3, c:4}.
     */
    private fun computeDiff(
        stableStorage: MemoryFeatureStorage,
        dangerousStorage: MemoryFeatureStorage
    ): HashMap<String, JSONObject> = HashMap<String, JSONObject>().apply {
        val oldStableKeys = stableStorage.features.keys
        val stableKeys = dangerousStorage.features.keys
        if (oldStableKeys.isEmpty()) {
            L.d(LOG_TAG, "diff is empty")
            return@apply
        }
        // те ключи, которых нет в [oldStableKeys]
        val oldToStable = stableKeys subtract oldStableKeys
        oldToStable.forEach { key ->
            put(key, dangerousStorage.features[key] as JSONObject)
        }
        // те ключи, которые были в обоих (значения помнем)
        val commonKeys = stableKeys intersect oldStableKeys
        commonKeys.forEach { key ->
            // если значения разные (например, они uptdatable и получили значение)
            val stableValue = stableStorage.features.getValue(key)
            val oldStableValue = dangerousStorage.features.getValue(key)
            if (stableValue.toString() != oldStableValue.toString()) {
                put(key, oldStableValue)
            }
        }
        L.d(LOG_TAG, "diff size = $size")
    }

    companion object {
        const val LOG_TAG = "TOGGLE_DISABLER"
    }
}
