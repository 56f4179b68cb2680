package com.vk.superapp.browser.internal.utils

import com.vk.api.sdk.VKHost

/**
 * The kit's own web apps: their app id (0: none known here) and the path of their page.
 */
enum class VkUiAppIds(val id: Long, val path: String) {
    APP_ID_UNKNOWN(0L, ""),
    APP_ID_VK_PAY(0L, "vkpay"),
    APP_ID_BLOCKED(0L, "blocked"),
    APP_ID_VK_COMBO(0L, "combo");

    /**
     * The app's link on the VK host (resolved to the mini app by the links bridge).
     */
    fun appLinkPath(): String = "https://${VKHost.host}/$path"

    companion object {
        /**
         * The VK Pay app, whose page stands at its path when no id is known.
         */
        val vkPayId: VkUiAppIds get() = APP_ID_VK_PAY
    }
}
