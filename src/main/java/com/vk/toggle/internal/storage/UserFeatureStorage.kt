/*
 * Holds toggles in memory only, keyed by string, in a plain HashMap without locking. set replaces
 * any existing toggle for the key, and clear drops all of them.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureManager.Toggle
import java.util.HashMap

internal class UserFeatureStorage : PriorityFeatureStorage{

    private val features = HashMap<String, Toggle>()

    override fun contains(key: String): Boolean {
        return features.containsKey(key)
    }

    override fun get(key: String): Toggle? {
        return features[key]
    }

    override fun set(key: String, feature: Toggle) {
        features[key] = feature
    }

    override fun remove(key: String) {
        features.remove(key)
    }

    override fun clear() {
        features.clear()
    }
}
