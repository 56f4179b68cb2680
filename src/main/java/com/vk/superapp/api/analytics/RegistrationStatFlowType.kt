package com.vk.superapp.api.analytics

/**
 * The sign-in or registration flow that the auth requests belong to, as the server's analytics
 * name it.
 */
enum class RegistrationStatFlowType(val value: String) {
    AUTH_WITHOUT_PASSWORD("auth_without_password"),
    AUTH_SUB_APP("auth_sub_app"),
    AUTH_LK("auth_lk"),
    AUTH_OLD("auth_old")
}
