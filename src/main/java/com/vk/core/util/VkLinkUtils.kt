package com.vk.core.util

import android.net.Uri
import com.vk.api.sdk.VKHost

object VkLinkUtils {

    private val miniAppPath = Regex("^/app-?\\d+.*")

    /**
     * Whether the link goes to the current VK host or one of its subdomains.
     */
    fun isVKHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        val vkHost = VKHost.host.lowercase()
        return host == vkHost || host.endsWith(".$vkHost")
    }

    fun isVKHost(url: String): Boolean = isVKHost(Uri.parse(url))

    /**
     * Whether the link opens a mini app (/app<id> on the VK host).
     */
    fun isVkUiUri(uri: Uri): Boolean = isVKHost(uri) && miniAppPath.matches(uri.path.orEmpty())
}
