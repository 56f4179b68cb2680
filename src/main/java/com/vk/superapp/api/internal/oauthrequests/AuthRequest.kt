package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Signs the user in at the OAuth host's token endpoint, by the grant [state] asks for.
 */
internal class AuthRequest(
    private val state: VkAuthState,
    oauthHost: String,
    trustedHash: String?,
    clientId: Int,
    libverifySupport: Boolean,
    scope: String?,
    receiveCookiesSupport: Boolean
) : BaseAuthCommand("https://$oauthHost/token", clientId, true) {

    init {
        state.toParams().forEach { (key, value) -> addParam(key, value) }
        addParam("2fa_supported", "1")
        addParam("libverify_support", if (libverifySupport) "1" else "0")
        addParam("trusted_hash", trustedHash)
        addParam("scope", scope)
        if (receiveCookiesSupport) addParam("receive_cookies", "1")
    }

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult =
        AuthCommandHelper.toAuthResultOrThrow(authAnswer, state)
}
