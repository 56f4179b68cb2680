/*
 * Holds a JSON object unchanged; parse hands it to the constructor without reading it.
 */
package com.vk.superapp.api.dto.app

import org.json.JSONObject

data class AppLaunchParams(
    val json : JSONObject
) {
    companion object {
        fun parse(json : JSONObject) = AppLaunchParams(json = json)
    }
}
