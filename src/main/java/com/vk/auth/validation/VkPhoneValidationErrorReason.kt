package com.vk.auth.validation

/**
 * Why a phone validation ended without a confirmed phone.
 */
enum class VkPhoneValidationErrorReason {
    API, CANCEL, LATER, LOGOUT, LOGGED_OUT, UNLINK
}
