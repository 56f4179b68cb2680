package com.vk.auth.main

import com.vk.auth.api.models.AuthResult

/** Hears what the sign-in does: a finished sign-in, a password entry left, a failed phone check. */
interface VkClientAuthCallback {

    fun onAuth(authResult: AuthResult) {}

    fun onCancelEnterPassword() {}

    fun onValidatePhoneError() {}
}
