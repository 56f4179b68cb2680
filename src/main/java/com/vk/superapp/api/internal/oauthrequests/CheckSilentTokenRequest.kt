/*
 * Builds a check_silent_token request for the OAuth host. It sends the silent token, the uuid, the
 * steps that authState has already skipped and an optional sid. The answer is converted into an
 * AuthResult by AuthCommandHelper using the same authState.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.core.extensions.join
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer

class CheckSilentTokenRequest(
    oauthHost: String,
    clientId: Int,
    silentToken: String,
    uuid: String,
    sid: String? = null,
    private val authState: VkAuthState
) : BaseAuthCommand("https://$oauthHost/check_silent_token", clientId, true) {

    init {
        // The aliases of the skipped steps are joined with commas, so steps with aliases "a" and
        // "b" are sent as "a,b".
        val skippedSilentTokenSteps = authState.skippedSilentTokenSteps.map { it.alias }.join(",")

        addParam("token", silentToken)
        addParam("uuid", uuid)
        addParam("skip", skippedSilentTokenSteps)
        addParam("sid", sid)
    }

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult {
        return AuthCommandHelper.toAuthResultOrThrow(authAnswer, authState)
    }

}
