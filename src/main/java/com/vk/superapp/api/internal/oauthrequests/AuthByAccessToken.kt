package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Gets this app's token for a user signed in with another app's [accessToken].
 */
internal class AuthByAccessToken(
    oauthHost: String,
    apiAppId: Int,
    private val accessToken: String
) : BaseAuthCommand("https://$oauthHost/auth_by_token", apiAppId, true) {

    override fun getAccessToken(): String = accessToken

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult = AuthCommandHelper.toAuthResultOrThrow(authAnswer)
}
