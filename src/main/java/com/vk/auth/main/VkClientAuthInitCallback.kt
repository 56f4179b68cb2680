package com.vk.auth.main

import com.vk.auth.api.models.AuthResult

/**
 * Added at init: after each sign-in the signed-in user's profile is loaded again.
 */
internal class VkClientAuthInitCallback : VkClientAuthCallback {
    override fun onAuth(authResult: AuthResult) {
        VkClientAuthLib.updateUserInfo(null)
    }
}
