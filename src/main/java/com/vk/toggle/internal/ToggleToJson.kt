/*
 * Converts a Toggle to and from a JSON object that holds an "enabled" flag and an optional "value"
 * string.
 */
package com.vk.toggle.internal

import com.vk.log.L
import com.vk.toggle.FeatureManager.Toggle
import org.json.JSONObject

internal object ToggleToJson {
    const val ENABLED = "enabled"
    const val VALUE = "value"
    const val DEFAULT_VALUE = false

    /**
     * A missing "enabled" reads as true, and a missing or blank "value" becomes null. Any parse
     * error is logged and yields Toggle(key) instead of being thrown.
     */
    fun fromJsonString(key: String, json: String): Toggle {
        return try {
            val jsonObject = JSONObject(json)
            Toggle(
                key,
                jsonObject.optBoolean(ENABLED, true),
                jsonObject.optString(VALUE, "").takeIf { !it.isNullOrBlank() }
            )
        } catch (e: Throwable) {
            L.e("can't convert toggle: $key, $json")
            Toggle(key)
        }
    }

    fun toJsonObject(toggle: Toggle): JSONObject {
        return JSONObject().apply {
            put(ENABLED, toggle.enable)
            toggle.value?.let { put(VALUE, it) }
        }
    }

    /**
     * Reports only whether the text parses as a JSON object; the parsed result is thrown away.
     */
    fun isValidJson(json: String): Boolean {
        return try {
            JSONObject(json)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
