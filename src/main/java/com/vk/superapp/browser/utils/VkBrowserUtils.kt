package com.vk.superapp.browser.utils

import android.content.Context
import android.net.Uri
import com.vk.superapp.bridges.SuperappLinksBridge

object VkBrowserUtils {

    /**
     * Opens [url] in the app when it knows the link, else through the links bridge; true, as the
     * link is then handed on (the bridge tells the user when nothing opens it).
     */
    fun openLinkInAppOrBridge(context: Context, bridge: SuperappLinksBridge, url: String): Boolean {
        if (!bridge.openLink(context, url)) {
            bridge.openUri(context, Uri.parse(url))
        }
        return true
    }
}
