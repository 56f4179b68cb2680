/*
 * Holds one versioned toggle set as a mutable map from key to JSON, converting to and from
 * FeatureManager toggles through ToggleToJson.
 */
package com.vk.toggle.disabler

import com.vk.toggle.FeatureManager
import com.vk.toggle.internal.ToggleToJson
import org.json.JSONObject

internal class MemoryFeatureStorage constructor(
    val version: Int,
    val features: HashMap<String, JSONObject>
) {

    companion object {

        /**
         * A later toggle with a repeated key replaces the earlier one.
         */
        fun from(version: Int, toggles: List<FeatureManager.Toggle>): MemoryFeatureStorage =
            HashMap<String, JSONObject>().apply {
                toggles.forEach {
                    this[it.key] = ToggleToJson.toJsonObject(it)
                }
            }.let {
                MemoryFeatureStorage(version, it)
            }

    }

    /**
     * Order follows the map's iteration, not the original list.
     */
    fun toList(): List<FeatureManager.Toggle> = ArrayList<FeatureManager.Toggle>(features.size).apply {
        features.forEach {
            add(ToggleToJson.fromJsonString(it.key, it.value.toString()))
        }
    }

}
