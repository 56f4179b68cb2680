package com.vk.superapp.api.dto.auth

import org.json.JSONObject

/**
 * What confirming a phone or mail gave: the sign-in's id, the account found for it and what a
 * sign-up still needs.
 */
data class VkAuthConfirmResponse(
    val sid: String,
    val profile: VkAuthProfileInfo?,
    val canSkipPassword: Boolean,
    val signUpFields: List<String>,
    val restrictedSubject: String?
) {
    companion object {
        fun parse(json: JSONObject, sid: String): VkAuthConfirmResponse = VkAuthConfirmResponse(
            sid = json.optString("sid").ifEmpty { sid },
            profile = json.optJSONObject("profile")?.let(VkAuthProfileInfo::parse),
            canSkipPassword = json.optBoolean("can_skip_password"),
            signUpFields = json.optJSONArray("signup_fields")?.let { fields ->
                (0 until fields.length()).map { fields.getString(it) }
            }.orEmpty(),
            restrictedSubject = json.optString("restricted_subject").takeIf { it.isNotEmpty() }
        )
    }
}
