package com.vk.auth.main

import com.vk.auth.migration.VkMigrationResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.bridges.LogoutReason

/** The app's callback for the sign-in flows (see [AuthCallback]). */
interface VkClientAuthCallback : AuthCallback {

    /** The user chose [service] to sign in with, and the library has no flow of its own for it. */
    fun onExternalServiceAuth(service: VkOAuthService) {}

    /** The user was logged out for [logoutReason]. */
    fun onLogout(logoutReason: LogoutReason) {}

    /** The user pressed the fast-login screen's tertiary button. */
    fun onTertiaryButtonClick() {}

    /** An account migration sheet ended with [result]. */
    fun onMigrationResult(result: VkMigrationResult) {}
}
