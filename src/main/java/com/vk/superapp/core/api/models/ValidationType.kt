package com.vk.superapp.core.api.models

/**
 * How the host asks the user to confirm a sign-in.
 */
enum class ValidationType {
    SMS,
    PUSH,
    EMAIL,
    APP,
    CALL_RESET,
    LIBVERIFY,
    PHONE,
    URL,
    PHONE_OAUTH,
    PHONE_OAUTH_CONFIRMATION
}
