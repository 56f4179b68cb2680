package com.vk.auth.vkui

import android.content.Context
import android.content.Intent
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData

/**
 * Closes the sign-in browser for [data] on the UI thread: opens [closeHelper]'s intent when given
 * (the login form after a logout), and ends the screen after a sign-in (unless kept alive) or a
 * logout.
 */
internal class CloseUiTask(
    private val fragment: VkAuthBrowserFragment,
    private val data: VkUiCloseData,
    private val closeHelper: Pair<Context, Intent>?
) : () -> Unit {
    override fun invoke() {
        closeHelper?.let { (context, intent) -> context.startActivity(intent) }
        if ((data is VkUiCloseData.Auth && !data.keepAlive) || data is VkUiCloseData.Logout) {
            fragment.activity?.finish()
        }
    }
}
