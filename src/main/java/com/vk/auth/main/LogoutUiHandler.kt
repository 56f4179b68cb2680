package com.vk.auth.main

import com.vk.superapp.bridges.LogoutReason

/**
 * Tells the client's auth callbacks, on the main thread, that the user was logged out.
 */
internal class LogoutUiHandler(private val reason: LogoutReason) : () -> Unit {
    override fun invoke() {
        VkClientAuthLib.forEachClientCallback { it.onLogout(reason) }
    }
}
