package com.vk.auth.main

import com.vk.auth.oauth.VkOAuthService

/** What a sign-in came from: its silent-auth source and the outside service it went through. */
data class VkAuthMetaInfo(
    val silentAuthSource: SilentAuthSource? = null,
    val externalOauthService: VkOAuthService? = null
) {
    companion object {
        val EMPTY = VkAuthMetaInfo()
    }
}
