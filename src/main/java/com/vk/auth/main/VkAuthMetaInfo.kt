package com.vk.auth.main

import android.os.Parcelable
import com.vk.auth.api.models.AuthTarget
import com.vk.auth.oauth.VkOAuthService
import kotlinx.parcelize.Parcelize

/** What a sign-in came from: its silent-auth source and the outside service it went through; what it is for. */
@Parcelize
data class VkAuthMetaInfo(
    val silentAuthSource: SilentAuthSource? = null,
    val externalOauthService: VkOAuthService? = null,
    val authTarget: AuthTarget = AuthTarget()
): Parcelable {
    companion object {
        val EMPTY = VkAuthMetaInfo()
    }
}
