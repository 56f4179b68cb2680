/*
 * Reads remote auth config: a required user-visible auth URL template and an edu auth URL.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkConnectRemoteConfig(
    val externalAuthUrlTemplate: String,
    val eduAuthUrl: String? = null
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkConnectRemoteConfig {
            val url = json.getString("user_visible_auth")
            // optString gives an empty string, never null, for a missing key, so a null eduAuthUrl
            // comes only from direct construction.
            val eduAuthUrl = json.optString("edu_auth_url")
            return VkConnectRemoteConfig(url, eduAuthUrl)
        }
    }
}
