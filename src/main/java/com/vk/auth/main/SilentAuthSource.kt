package com.vk.auth.main

/** Where a silent sign-in was started from. */
enum class SilentAuthSource {
    BUTTON, BY_LOGIN, BY_PHONE, FAST_LOGIN, REGISTRATION
}
