package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Makes a token another app of the user's handed over into this app's token.
 */
internal class AuthExtendProvidedTokenCommand(
    oauthHost: String,
    apiAppId: Int,
    private val accessToken: String,
    providedHash: String,
    providedUuid: String,
    clientDeviceId: String,
    clientExternalDeviceId: String?
) : BaseAuthCommand("https://$oauthHost/extend_provided_token", apiAppId, true) {

    init {
        addParam("provided_hash", providedHash)
        addParam("provided_uuid", providedUuid)
        addParam("client_device_id", clientDeviceId)
        addParam("client_external_device_id", clientExternalDeviceId)
    }

    override fun getAccessToken(): String = accessToken

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult = AuthCommandHelper.toAuthResultOrThrow(authAnswer)
}
