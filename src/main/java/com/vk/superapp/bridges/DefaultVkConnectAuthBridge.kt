/*
 * Connects the superapp auth bridge to VkClientAuthLib. Token, profile and logout calls read from
 * or forward to that library, and both openAuth variants show the fast-login bottom sheet. Ban and
 * deactivation state is simply held in mutable fields for other code to read or set. The class is
 * open, so apps can subclass it and override single operations.
 */
package com.vk.superapp.bridges

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.dto.DeactivatedInfo
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.utils.WebLogger

open class DefaultVkConnectAuthBridge : SuperappAuthBridge {
    /**
     * Starts as null; nothing in this class writes it again.
     */
    override var deactivatedInfo: DeactivatedInfo? = null

    override var banInfo: BanInfo? = null

    /**
     * Returns the library's current token split into AuthData. With no token it returns a
     * placeholder: empty token, user id -1, null secret, and zero expiry and creation time.
     */
    override fun getAuth(context: SuperappContext?): AuthData {
        WebLogger.d("DefaultVkConnectAuthBridge.getAuth was called.")
        val vkAccessToken = VkClientAuthLib.getAccessToken()
        return if (vkAccessToken != null) {
            AuthData(
                    vkAccessToken.accessToken,
                    vkAccessToken.userId,
                    vkAccessToken.secret,
                    vkAccessToken.expiresInSec,
                    vkAccessToken.createdMs
            )
        } else {
            AuthData("", -1L, null, 0, 0L)
        }
    }

    /**
     * Profile-based getters return null whenever VkClientAuthLib has no profile info loaded.
     */
    override fun getFullName(): String? {
        return VkClientAuthLib.profileInfo?.fullName
    }

    override fun getAvatarUrl(): String? {
        return VkClientAuthLib.profileInfo?.photo200
    }

    override fun getPhone(): String? {
        return VkClientAuthLib.profileInfo?.phone
    }

    override fun updateAccessToken(accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long) {
        VkClientAuthLib.updateAccessToken(accessToken, secret, expiresInSec, createdMs)
    }

    /**
     * Only the reason is forwarded; the userId argument is not passed on.
     */
    override fun logout(reason: LogoutReason, userId: UserId) {
        VkClientAuthLib.logout(reason = reason)
    }

    /**
     * Shows the bottom sheet through the activity's support fragment manager under the given tag;
     * the context argument is not used.
     */
    override fun openAuth(activity: FragmentActivity, tag: String?, context: SuperappContext?) {
        VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, tag)
    }

    /**
     * Uses the fragment's parent fragment manager with a null tag; intentLauncher and context are
     * not used.
     */
    override fun openAuth(fragment: Fragment, intentLauncher: (Intent) -> Unit, context: SuperappContext?) {
        VkFastLoginBottomSheetFragment.Builder().show(fragment.parentFragmentManager, null)
    }

    /**
     * VK Pay is reported as enabled, and both endpoint versions point to the same host.
     */
    override val settings: SuperappAuthBridge.Settings = object : SuperappAuthBridge.Settings {
        override val vkPayEnabled: Boolean = true
        override val vkPayEndpoint: String = "web-view.vkpay.io"
        override val vkPayEndpointV2: String = "web-view.vkpay.io"
    }
}
