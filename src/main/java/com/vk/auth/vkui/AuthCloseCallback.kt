package com.vk.auth.vkui

import com.vk.auth.main.AuthCallback
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData

/**
 * Gives the sign-in of [data] to one of the auth library's callbacks.
 */
internal class AuthCloseCallback(private val data: VkUiCloseData.Auth) : (AuthCallback) -> Unit {
    override fun invoke(callback: AuthCallback) {
        callback.onAuth(data.authResult)
    }
}
