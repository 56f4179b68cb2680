package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType
import com.vk.superapp.api.internal.BaseAuthRequest
import org.json.JSONObject

/**
 * auth.validatePhone: asks the server to send the phone's code for the validation [sid]; the
 * answer names the new sid and how the code comes (and how it comes again).
 */
internal class AuthValidatePhone(
    sid: String?,
    phone: String?,
    voice: Boolean,
    libverifySupport: Boolean,
    forceRemoveAccessToken: Boolean,
    disablePartial: Boolean,
    allowPush: Boolean,
    allowEmail: Boolean
) : BaseAuthRequest<VkAuthValidatePhoneResult>("auth.validatePhone") {

    init {
        sid?.let { addParam("sid", it) }
        phone?.let { addParam("phone", it) }
        addParam("voice", voice)
        addParam("libverify_support", libverifySupport)
        addParam("disable_partial", disablePartial)
        addParam("allow_push", allowPush)
        addParam("allow_email", allowEmail)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    override fun parse(responseJson: JSONObject): VkAuthValidatePhoneResult {
        val json = responseJson.getJSONObject("response")
        return VkAuthValidatePhoneResult(
            sid = json.getString("sid"),
            validationType = validationType(json.optString("validation_type")),
            delayMillis = json.optLong("delay") * 1000,
            codeLength = json.optInt("code_length"),
            validationResendType = validationType(json.optString("validation_resend")),
            deviceName = json.optString("device_name").ifEmpty { null },
            libverifySupport = json.optBoolean("libverify_support"),
            externalId = json.optString("external_id").ifEmpty { null },
            maskedEmail = json.optString("masked_email").ifEmpty { null },
            maskedPhone = json.optString("masked_phone").ifEmpty { null }
        )
    }

    private fun validationType(name: String): ValidationType? = when (name) {
        "sms" -> ValidationType.VALIDATION_TYPE_SMS
        "ivr", "voice" -> ValidationType.VALIDATION_TYPE_IVR
        "callreset" -> ValidationType.VALIDATION_TYPE_CALL_RESET
        "push" -> ValidationType.VALIDATION_TYPE_PUSH
        "email" -> ValidationType.VALIDATION_TYPE_EMAIL
        else -> null
    }
}
