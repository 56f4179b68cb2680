/*
 * Copies five string fields out of a device JSON object.
 */
package com.vk.superapp.api.dto.qr

import org.json.JSONObject

data class DeviceInfo(
    val deviceName: String,
    val deviceIp: String,
    val deviceLocation: String,
    val deviceLocationMapUrl: String,
    val browserName: String
) {
    companion object {
        /**
         * Parsing never fails on missing keys, because optString returns an empty string for them,
         * so every field stays non-null.
         */
        fun parse(json: JSONObject): DeviceInfo {
            val deviceName = json.optString("name")
            val deviceIp = json.optString("ip")
            val deviceLocation = json.optString("location")
            // The value is kept as whatever string the JSON holds, with no URL checking.
            val deviceLocationMapUrl = json.optString("location_map")
            val browserName = json.optString("browser_name")
            return DeviceInfo(
                deviceName,
                deviceIp,
                deviceLocation,
                deviceLocationMapUrl,
                browserName
            )
        }
    }
}
