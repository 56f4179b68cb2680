package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Makes a partial token whole with the user's password.
 */
internal class AuthExtendTokenCommand(
    oauthHost: String,
    partialAppId: Int,
    private val partialToken: String,
    password: String,
    extendHash: String
) : BaseAuthCommand("https://$oauthHost/extend_token", partialAppId) {

    init {
        addParam("password", password)
        addParam("hash", extendHash)
    }

    override fun getAccessToken(): String = partialToken

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult = AuthCommandHelper.toAuthResultOrThrow(authAnswer)
}
