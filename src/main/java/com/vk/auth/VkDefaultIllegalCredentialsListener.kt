/*
 * Handles credential errors reported by the VK API SDK by logging the user out through
 * superappAuth. Errors are ignored when the method is exempt, when isGodMethod accepts it, or when
 * no non-blank access token exists. Ban JSON is parsed into BanInfo, stored, and can open a ban
 * screen; deactivation stores DeactivatedInfo and can open the passport. Both handlers are
 * synchronized on the instance and end with the caller's callback.
 */
package com.vk.auth

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.VKApiIllegalCredentialsListener
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.startActivityWithNewTaskFlag
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.dto.DeactivatedInfo
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject

open class VkDefaultIllegalCredentialsListener(
    context: Context,
    protected val openBanScreenOnUserBanned: Boolean = false,
    protected val openPassportOnUserDeactivated: Boolean = false,
    protected val onIllegalCredentialsAction: () -> Unit = {}
) : VKApiIllegalCredentialsListener {

    private val appContext = context

    protected val context: Context
        get() = appContext

    // Read from superappAuth on every access, so it reflects any logout done by an earlier call.
    protected val accessToken: String?
        get() = superappAuth.getAuth().accessToken

    @Synchronized
    override fun onInvalidCredentials(methodName: String?, userBanInfo: JSONObject?, userId: UserId) {
        if (methodName !in exemptMethods) {
            if (isGodMethod(methodName)) return

            // With no session token there is nothing to end, so the error is dropped and the
            // callback never runs.
            if (accessToken.isNullOrBlank()) return

            // Example: a null userBanInfo gives an AT_EXPIRED logout with no ban screen; a
            // non-null one stores BanInfo first and logs out as USER_BANNED.
            var logoutReason = LogoutReason.AT_EXPIRED
            var banInfo: BanInfo? = null
            if (userBanInfo != null) {
                banInfo = BanInfo.parse(userBanInfo)
                superappAuth.banInfo = banInfo
                logoutReason = LogoutReason.USER_BANNED
            }

            superappAuth.logout(logoutReason)
            if (openBanScreenOnUserBanned && banInfo != null) {
                // SINGLE_TOP keeps a repeated ban error from stacking another copy of the screen
                // when one is already on top.
                val intent = VkBrowserActivity.createIntent(
                    context,
                    VkAuthBrowserFragment::class.java,
                    VkAuthBrowserFragment.createArgsForBanedUser(banInfo)
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivityWithNewTaskFlag(intent)
            }
            onIllegalCredentialsAction()
        }
    }

    @Synchronized
    override fun onUserDeactivated(methodName: String?, userId: UserId) {
        if (methodName !in exemptMethods) {
            if (isGodMethod(methodName)) return

            // Captured into a local so DeactivatedInfo and openPassport get the token read before
            // logout, whatever logout does to the stored auth.
            val accessToken = this.accessToken
            if (!accessToken.isNullOrBlank()) {
                superappAuth.logout(LogoutReason.USER_DEACTIVATED)
                superappAuth.deactivatedInfo = DeactivatedInfo(accessToken)
                if (openPassportOnUserDeactivated) {
                    VkClientAuthLib.openPassport(context, accessToken)
                }
                onIllegalCredentialsAction()
            }
        }
    }

    // Subclasses may return true for methods whose credential errors must be ignored
    protected open fun isGodMethod(methodName: String?): Boolean = false

    companion object {
        // Credential errors from these methods never trigger a logout
        private val exemptMethods = arrayOf("auth.logout")
    }
}
