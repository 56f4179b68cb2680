/*
 * Runs once on a background thread after init with the stored access token. It first has
 * VkClientAuthLib check the token's user id, then tags analytics with that id only when the id
 * counts as real. Finally it starts loading silent auth providers into the trusted providers
 * cache.
 */
package com.vk.auth.main

import com.vk.api.sdk.auth.VKAccessToken
import com.vk.dto.common.id.isReal
import com.vk.silentauth.client.VkTrustedProvidersCache
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.superappAnalytics

internal class TokenLoginHandler : (VKAccessToken) -> Unit {

    override fun invoke(accessToken: VKAccessToken) {
        VkClientAuthLib.checkUserId(accessToken)
        if (accessToken.userId.isReal) {
            superappAnalytics.updateParams(SuperappAnalyticsBridge.Params.withId(accessToken.userId))
        }
        VkTrustedProvidersCache.loadSilentAuthProviders()
    }
}
