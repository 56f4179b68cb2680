// Stand-in for VK Mail's part of the sign-in SDK (the VK UI handlers the Mail.ru mail app sets up
// when it runs the SDK), which the checkout lacks and no registry serves: only the member the SDK
// calls. This app is not the mail app, so there are no handlers to set up.
package com.vk.auth.utils

object VkMailUtils {
    fun initVkUiHandlers() = Unit
}
