/*
 * Builds a QR info result from a JSON object, reading the nested profile and auth_info objects
 * only when they are present.
 */
package com.vk.superapp.api.dto.qr

import org.json.JSONObject

data class QrInfoResponse(val profile: Profile?, val authClientInfo: AuthInfo?, val status: Int?) {
    companion object {
        fun parse(json: JSONObject): QrInfoResponse {
            // A missing status key yields 0, not null.
            return QrInfoResponse(
                profile = json.optJSONObject("profile")?.let(Profile::parse),
                authClientInfo = json.optJSONObject("auth_info")?.let(AuthInfo::parse),
                status = json.optInt("status")
            )
        }
    }
}
