package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.BaseAuthCommand
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Signs a saved user in again with the exchange token their earlier sign-in left.
 */
class AuthByExchangeToken(
    oauthHost: String,
    userId: UserId,
    exchangeToken: String,
    clientId: Int,
    initiator: Initiator
) : BaseAuthCommand("https://$oauthHost/auth_by_exchange_token", clientId, true) {

    init {
        addParam("user_id", userId.value.toString())
        addParam("exchange_token", exchangeToken)
        addParam("initiator", initiator.value)
    }

    override fun onAuthResponse(authAnswer: AuthAnswer): AuthResult = AuthCommandHelper.toAuthResultOrThrow(authAnswer)

    /**
     * What started the exchange.
     */
    enum class Initiator(val value: String) {
        NO_INITIATOR(""),
        ACCOUNT_SWITCH("account_switch"),
        TOKEN_EXPIRED("token_expired"),
        REFRESH("refresh")
    }
}
