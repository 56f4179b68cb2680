package com.vk.superapp.browser.internal.delegates.data

import com.vk.auth.api.models.AuthResult

/**
 * Why the mini app's screen closes (VkUiView.closer).
 */
sealed class VkUiCloseData {

    /**
     * The page signed the user in; the screen stays open when [keepAlive].
     */
    class Auth(val authResult: AuthResult, val keepAlive: Boolean) : VkUiCloseData()

    /**
     * The page closed itself with [status] (VKWebAppClose).
     */
    class Status(val status: String) : VkUiCloseData()

    /**
     * The page signed the user out; the login form opens next when [showLoginPassword].
     */
    class Logout(val showLoginPassword: Boolean) : VkUiCloseData()
}
