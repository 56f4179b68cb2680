package com.vk.auth.loginconfirmation

/** What the login confirmation screen shows in place of its content once the request is answered. */
enum class VkLoginConfirmationStatusType {
    SUCCESS_ALLOW,
    SUCCESS_DENY,
    ERROR_ALLOW,
    ERROR_DENY,
    ALREADY_ALLOWED,
    ALREADY_DENIED,
    ALREADY_CONFIRMED,
    UNKNOWN_CONFIRMATION
}
