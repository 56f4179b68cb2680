/*
 * Stores toggles as JSON strings in a FeatureStorage. save serializes through ToggleToJson and
 * writes; restore reads, validates and parses, and falls back to a default toggle.
 */
package com.vk.toggle.internal.storage

import android.text.TextUtils
import com.vk.log.L
import com.vk.toggle.FeatureManager
import com.vk.toggle.FeatureManager.Toggle
import com.vk.toggle.FeatureStorage
import com.vk.toggle.internal.ToggleToJson

internal class ToggleStorageHelper(private val storage: FeatureStorage) : StorageHelper {

    /**
     * The return value comes from FeatureManager.isToggleUsed for the key, not from whether the
     * write succeeded.
     */
    override fun save(toggle: Toggle, userValue: Boolean): Boolean {
        val jsonObject = ToggleToJson.toJsonObject(toggle)
        val data = jsonObject.toString()
        storage.write(toggle.key, data, userValue)
        L.d("toggle save: ~ $toggle")
        return FeatureManager.isToggleUsed(toggle.key)
    }

    /**
     * Empty data yields Toggle(key). Data that is not a JSON object is removed through
     * storage.remove(key), and the result is disabled with a null value. Valid data is rebuilt
     * from its parsed enable and value.
     */
    override fun restore(key: String, userValue: Boolean): Toggle {
        val data = storage.read(key, userValue)
        if (TextUtils.isEmpty(data)) {
            return Toggle(key)
        }
        val toggle = if (ToggleToJson.isValidJson(data)) {
            ToggleToJson.fromJsonString(key, data)
        } else {
            storage.remove(key)
            null
        }
        val enable = toggle?.enable ?: false
        val value = toggle?.value
        return Toggle(key, enable, value).also {
            L.d("toggle restore: ~ $it")
        }
    }
}
