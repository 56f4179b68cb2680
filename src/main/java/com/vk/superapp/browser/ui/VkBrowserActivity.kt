package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappInternalUi
import com.vk.superapp.browser.R
import com.vk.superapp.core.ui.VkDelegatingActivity

/**
 * The activity of the kit's browser screens: shows the fragment its intent names (a
 * [VkBrowserFragment] or one of its kinds) under the kit's theme.
 */
open class VkBrowserActivity : VkDelegatingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(superappInternalUi.getSakTheme(this))
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.vk_fragment_container }
        setContentView(container)
        if (supportFragmentManager.findFragmentById(container.id) == null) {
            openDelegatedFragment(container.id)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.vk_fragment_container) as? VkBrowserFragment
        if (fragment?.onBackPressed() != true) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            createIntent(context, VkBrowserActivity::class.java, fragmentClass, args)

        fun start(activity: Activity, fragmentClass: Class<out Fragment>, fragmentArgs: Bundle?) {
            activity.startActivity(createIntent(activity, fragmentClass, fragmentArgs))
        }

        /**
         * Opens the VK UI page [url] in the browser.
         */
        fun startWithVkUi(context: Context, url: String) {
            startFrom(context, createIntent(context, VkBrowserFragment::class.java, VkBrowserFragment.createArgs(url)))
        }

        /**
         * Opens [app] at its page [viewUrl].
         */
        fun startWithApp(context: Context, app: WebApiApplication, viewUrl: String) {
            val args = VkBrowserFragment.createArgs(app, viewUrl, null, null)
            startFrom(context, createIntent(context, VkBrowserFragment::class.java, args))
        }

        private fun startFrom(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
