/*
 * CheckAccessResponse reads the token from JSON; an absent "token" becomes an empty string, not
 * null.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

data class CheckAccessResponse(
    val token: String
) {
    companion object {
        fun parse(json: JSONObject): CheckAccessResponse {
            return CheckAccessResponse(json.optString("token"))
        }
    }
}
