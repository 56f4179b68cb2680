/*
 * Parses the account-validation reply. is_phone and is_email fall back to false when absent, and
 * flow_name is mapped onto a ValidateAccountFlow constant. flow_name is required, so a missing one
 * throws JSONException.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthValidateAccountResponse(
    val isPhone: Boolean,
    val isEmail: Boolean,
    val flow: ValidateAccountFlow,
    val sid: String?
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthValidateAccountResponse {
            return VkAuthValidateAccountResponse(
                json.optBoolean("is_phone"),
                json.optBoolean("is_email"),
                json.getString("flow_name").let(ValidateAccountFlow.Companion::parse),
                json.optString("sid")
            )
        }
    }

    enum class ValidateAccountFlow(
        val value: String
    ) {
        NEED_PASSWORD_AND_VALIDATION("need_password_and_validation"),
        NEED_VALIDATION("need_validation"),
        NEED_PASSWORD("need_password"),
        NEED_REGISTRATION("need_registration");

        companion object {
            /**
             * Matches on the wire string, not the constant name. For example, "need_password"
             * gives NEED_PASSWORD, while an unlisted name throws IllegalArgumentException out of
             * the outer parse.
             */
            fun parse(flowName: String) = values().find { it.value == flowName }
                ?: throw IllegalArgumentException("Unknown value for flow_name field")
        }
    }
}
