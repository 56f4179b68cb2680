package com.vk.superapp.core.api.models

/**
 * A field a sign-up still needs.
 */
enum class SignUpField {
    GENDER,
    BIRTHDAY
}
