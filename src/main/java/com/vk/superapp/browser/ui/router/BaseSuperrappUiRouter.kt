/*
 * Routes superapp browser screens: a ban screen in a separate browser activity, a debug log
 * activity, and an account verification dialog. The ban and verification routes need the fragment
 * returned by getFragment from the base router, and they do nothing when it, or its context, is
 * missing.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.toActivitySafe
import com.vk.superapp.logs.SuperappDebugLogsActivity
import com.vk.superapp.verification.account.VkVerificationAccountFragment

/**
 * Request code for the ban screen, which is started from the host activity, so its result arrives
 * in that activity's onActivityResult.
 */
private const val CODE_BANNED_REQUEST = 140
private const val MESSAGE_VERIFICATION_ACCOUNT = 124

/**
 * UI роутер для фрагмента и активности
 */
public open class BaseSuperrappUiRouter : BaseBrowserSuperrappUiRouter() {

    override fun openBannedScreen(banInfo: BanInfo) {
        val fragment: Fragment? = getFragment()
        if (fragment != null) {
            val context: Context? = fragment.context
            if (context != null) {
                val args: Bundle = VkAuthBrowserFragment.createArgsForBanedUser(banInfo)
                val intent: Intent = VkBrowserActivity.createIntent(
                    context,
                    VkAuthBrowserFragment::class.java,
                    args
                )

                // If the context does not resolve to an activity, no screen is started.
                context.toActivitySafe()?.startActivityForResult(intent, CODE_BANNED_REQUEST)
            }
        }
    }

    override fun openDebugLogs(context: Context) {
        val intent: Intent = Intent(context, SuperappDebugLogsActivity::class.java).also {
            // The context passed in may not be an activity, so the log screen is opened in a new
            // task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun openVerificationAccount(context: Context) {
        val fragment: Fragment? = getFragment()
        if (fragment != null) {
            val fragmentManager: FragmentManager? = fragment.parentFragmentManager
            if (fragmentManager != null) {
                val dialogFragment: VkVerificationAccountFragment = VkVerificationAccountFragment.create(
                    true,
                )
                // The target is the same fragment the dialog is shown from, so the dialog can
                // report back to it under request code 124.
                dialogFragment.setTargetFragment(this.getFragment(), MESSAGE_VERIFICATION_ACCOUNT)
                dialogFragment.show(fragmentManager, "vkVerificationAccount")
            }
        }
    }
}
