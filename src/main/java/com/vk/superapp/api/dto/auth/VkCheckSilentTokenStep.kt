package com.vk.superapp.api.dto.auth

/**
 * A step of a silent-token sign-in that the user may skip, by the name the host knows it by.
 */
enum class VkCheckSilentTokenStep(val alias: String) {
    PASSWORD("password"),
    PHONE_VALIDATION("phone_validation"),
    EMAIL_VALIDATION("email_validation")
}
