/*
 * Maps a password-check JSON reply to a security level enum and an optional message.
 */
package com.vk.superapp.api.dto.account

import org.json.JSONObject

data class AccountCheckPasswordResponse(
    val securityLevel: SecurityLevel,
    val securityMessage: String?
) {

    /**
     * Each level carries the integer code used by the security_level field.
     */
    enum class SecurityLevel(val code: Int) {
        INVALID(-1),
        ERROR(0),
        NORMAL(1),
        OK(2);

        companion object {
            fun parse(code: Int): SecurityLevel {
                // Searches the four codes in turn, and any other code, such as 5, throws
                // IllegalArgumentException.
                return values().firstOrNull { it.code == code }
                    ?: throw IllegalArgumentException("Unknown value for security_level field")
            }
        }
    }

    companion object {
        fun parse(json: JSONObject): AccountCheckPasswordResponse {
            // A missing security_level defaults to 0, which maps to ERROR, and an absent
            // security_message gives null.
            return AccountCheckPasswordResponse(
                securityLevel = SecurityLevel.parse(json.optInt("security_level", 0)),
                securityMessage = json.optString("security_message", null)
            )
        }
    }

}
