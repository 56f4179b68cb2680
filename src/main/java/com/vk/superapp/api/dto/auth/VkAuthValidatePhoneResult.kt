package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a phone is being checked: the check's id, the way the code comes and when it may be asked
 * for again.
 */
@Parcelize
data class VkAuthValidatePhoneResult(
    val sid: String,
    val validationType: ValidationType?,
    val delayMillis: Long,
    val codeLength: Int,
    val validationResendType: ValidationType? = null,
    val deviceName: String? = null,
    val libverifySupport: Boolean = false,
    val externalId: String? = null,
    val maskedEmail: String? = null
) : Parcelable {
    enum class ValidationType {
        VALIDATION_TYPE_SMS,
        VALIDATION_TYPE_IVR,
        VALIDATION_TYPE_CALL_RESET,
        VALIDATION_TYPE_PUSH,
        VALIDATION_TYPE_EMAIL
    }
}
