/*
 * Holds a write-only session repository and offers signing and refreshing of Token values, each
 * method returning a Token.
 */
package com.vk.superapp.sessionmanagment.api.domain.interactor

import com.vk.api.sdk.AccessTokenRefresher
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository

class TokenInteractor(
    sessionRepository: SessionWriteOnlyRepository,
    accessTokenRefresher: AccessTokenRefresher,
) {

    private val repository = sessionRepository

    fun sign(token: Token): Token {
        TODO()
    }

    fun refresh(token: Token): Token {
        // This is a when expression with no else branch, so it covers all four Token subtypes, and
        // a new subtype will not compile here until it gets a branch.
        return when (token) {
            is Token.AccessToken -> TODO()
            is Token.AnonymousToken -> TODO()
            is Token.ExchangeToken -> TODO()
            is Token.SilentToken -> TODO()
        }
    }
}
