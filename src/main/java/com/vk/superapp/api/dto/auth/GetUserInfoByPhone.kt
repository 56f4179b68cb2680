/*
 * GetUserInfoByPhone parses a phone lookup response into a session id, a flow type, an optional
 * profile and phone details.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

data class GetUserInfoByPhone(
    val sid: String,
    val flowType: FlowType,
    val profile: VkAuthProfileInfo?,
    val maskedPhone: String?,
    val isOldPhone: Boolean?
) {

    companion object {
        fun parse(json: JSONObject): GetUserInfoByPhone {
            // An unrecognised flow_type makes find return null and the !! throw; a missing
            // hidden_phone_number yields an empty string rather than null.
            return GetUserInfoByPhone(
                json.getString("sid"),
                FlowType.find(json.getString("flow_type"))!!,
                if (json.has("profile")) VkAuthProfileInfo.parse(json.getJSONObject("profile")) else null,
                json.optString("hidden_phone_number"),
                json.getBoolean("is_old_service_phone_number")
            )
        }
    }
}
