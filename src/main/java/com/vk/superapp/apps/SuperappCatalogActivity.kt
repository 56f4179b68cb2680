package com.vk.superapp.apps

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vk.api.sdk.VKHost
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment

/**
 * The catalogue of mini apps (or of games): VK's catalogue page in the kit's browser.
 */
class SuperappCatalogActivity : VkBrowserActivity() {

    companion object {
        fun start(context: Context, isGames: Boolean = false) {
            val url = "https://${VKHost.getHost()}/" + if (isGames) "games" else "services"
            val intent = createIntent(context, SuperappCatalogActivity::class.java, VkBrowserFragment::class.java, VkBrowserFragment.createArgs(url))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
