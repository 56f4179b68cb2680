package com.vk.superapp.core.api.models

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * What the OAuth host answered: the tokens of a sign-in, or the error that stopped it and what
 * the user has to do next.
 */
data class AuthAnswer(
    val json: JSONObject,
    val accessToken: String?,
    val secret: String?,
    val userId: UserId,
    val expiresIn: Int,
    val trustedHash: String?,
    val error: String?,
    val errorType: String?,
    val errorDescription: String,
    val viewType: ApiErrorViewType?,
    val validationSid: String,
    val validationType: ValidationType? = null,
    val validationResendType: ValidationType? = null,
    val phoneMask: String = "",
    val emailMask: String? = null,
    val delay: Long = 0L,
    val codeLength: Int = 6,
    val validationExternalId: String? = null,
    val redirectUrl: String = "",
    val useLoginInRestore: Boolean = false,
    val deviceName: String = "",
    val restoreRequestId: String? = null,
    val restoreHash: String? = null
) {
    val isSuccess: Boolean get() = error == null && !accessToken.isNullOrEmpty()

    companion object {
        fun parse(json: JSONObject): AuthAnswer = AuthAnswer(
            json = json,
            accessToken = json.optString("access_token").takeIf { it.isNotEmpty() },
            secret = json.optString("secret").takeIf { it.isNotEmpty() },
            userId = UserId(json.optLong("user_id")),
            expiresIn = json.optInt("expires_in"),
            trustedHash = json.optString("trusted_hash").takeIf { it.isNotEmpty() },
            error = json.optString("error").takeIf { it.isNotEmpty() },
            errorType = json.optString("error_type").takeIf { it.isNotEmpty() },
            errorDescription = json.optString("error_description"),
            viewType = ApiErrorViewType.from(json.optString("view").takeIf { it.isNotEmpty() }),
            validationSid = json.optString("validation_sid"),
            validationType = validationType(json.optString("validation_type")),
            validationResendType = validationType(json.optString("validation_resend")),
            phoneMask = json.optString("phone_mask"),
            emailMask = json.optString("email_mask").takeIf { it.isNotEmpty() },
            delay = json.optLong("delay") * 1000L,
            codeLength = json.optInt("code_length", 6),
            validationExternalId = json.optString("external_id").takeIf { it.isNotEmpty() },
            redirectUrl = json.optString("redirect_uri"),
            useLoginInRestore = json.optBoolean("use_login_in_restore"),
            deviceName = json.optString("device_name"),
            restoreRequestId = json.optString("restore_request_id").takeIf { it.isNotEmpty() },
            restoreHash = json.optString("restore_hash").takeIf { it.isNotEmpty() }
        )

        /**
         * "2fa_sms", "sms" and the like: the name after an optional "2fa_" prefix; null when unknown.
         */
        private fun validationType(name: String): ValidationType? = when (name.removePrefix("2fa_")) {
            "sms" -> ValidationType.SMS
            "push" -> ValidationType.PUSH
            "email" -> ValidationType.EMAIL
            "app" -> ValidationType.APP
            "callreset", "call_reset" -> ValidationType.CALL_RESET
            "libverify" -> ValidationType.LIBVERIFY
            "phone" -> ValidationType.PHONE
            "url" -> ValidationType.URL
            else -> null
        }
    }
}
