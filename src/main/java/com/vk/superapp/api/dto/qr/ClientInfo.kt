package com.vk.superapp.api.dto.qr

import org.json.JSONObject

/**
 * The app and place a QR code sign-in comes from.
 */
data class ClientInfo(val appName: String?, val location: String?, val ip: String?) {
    companion object {
        fun parse(json: JSONObject): ClientInfo = ClientInfo(
            appName = json.optString("app_name").takeIf { it.isNotEmpty() },
            location = json.optString("location").takeIf { it.isNotEmpty() },
            ip = json.optString("ip").takeIf { it.isNotEmpty() }
        )
    }
}
