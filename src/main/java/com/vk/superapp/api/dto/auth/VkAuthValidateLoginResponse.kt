/*
 * Parses the login-validation reply into a ValidateResult plus sid, phone and email strings. Only
 * result is read with getString, so it is the one field that must be present.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthValidateLoginResponse(
    val result: ValidateResult,
    val sid: String?,
    val phone: String?,
    val email: String?
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthValidateLoginResponse {
            val resultValue = json.getString("result")
            // first throws NoSuchElementException, not JSONException, when result matches none of
            // the three wire values.
            val resultEnum = ValidateResult.values().first { it.value == resultValue }
            return VkAuthValidateLoginResponse(
                resultEnum,
                json.optString("sid"),
                json.optString("phone"),
                json.optString("email")
            )
        }
    }

    enum class ValidateResult(
        val value: String
    ) {
        NEED_PASSWORD("need_password"),
        NEED_PHONE_CONFIRM("need_phone_confirm"),
        NEED_EMAIL_CONFIRM("need_email_confirm")
    }
}
