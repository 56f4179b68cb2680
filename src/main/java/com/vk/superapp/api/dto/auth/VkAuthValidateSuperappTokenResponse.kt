/*
 * Parses a superapp token check into its sid and whether a password is needed.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthValidateSuperappTokenResponse(
    val sid: String,
    val needPassword: Boolean // 0/1
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthValidateSuperappTokenResponse {
            val sid = json.getString("sid")
            // Any nonzero value, such as 1 or 2, means true, and a missing key reads as 0, so
            // false.
            val needPassword = json.optInt("need_password") != 0
            return VkAuthValidateSuperappTokenResponse(sid, needPassword)
        }
    }
}
