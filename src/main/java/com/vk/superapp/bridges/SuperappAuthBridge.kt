package com.vk.superapp.bridges

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.dto.DeactivatedInfo
import com.vk.superapp.core.api.models.BanInfo

/**
 * How the kit learns who is signed in and asks the app to sign a user in or out.
 */
interface SuperappAuthBridge {
    var deactivatedInfo: DeactivatedInfo?

    var banInfo: BanInfo?

    /**
     * The signed-in user's token; an empty token when no one is.
     */
    fun getAuth(context: SuperappContext? = null): AuthData

    /** True while a user is signed in (the token is not empty). */
    fun isLoggedIn(): Boolean = !getAuth().accessToken.isNullOrEmpty()

    fun getFullName(): String?

    fun getAvatarUrl(): String?

    fun getPhone(): String?

    fun updateAccessToken(accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long)

    fun logout(reason: LogoutReason, userId: UserId = getAuth().userId)

    fun openAuth(activity: FragmentActivity, tag: String?, context: SuperappContext? = null)

    fun openAuth(fragment: Fragment, intentLauncher: (Intent) -> Unit, context: SuperappContext? = null)

    val settings: Settings

    /**
     * Whether VK Pay is on, and where its pages are.
     */
    interface Settings {
        val vkPayEnabled: Boolean
        val vkPayEndpoint: String
        val vkPayEndpointV2: String
    }
}
