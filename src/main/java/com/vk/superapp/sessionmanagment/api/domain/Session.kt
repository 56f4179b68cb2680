/*
 * Models a session as a sealed hierarchy in which each subtype narrows token to its own Token
 * subtype; the Authenticated variants and Authorized carry UserData, and Exchange and Authorized
 * are also LongLiveSession.
 */
package com.vk.superapp.sessionmanagment.api.domain

sealed class Session(open val token: Token) {
    data class Anonymous(override val token: Token.AnonymousToken) : Session(token)
    sealed class Authenticated(override val token: Token, open val userData: UserData) : Session(token) {
        data class Silent(override val token: Token.SilentToken, override val userData: UserData) : Authenticated(token, userData)
        data class Exchange(override val token: Token.ExchangeToken, override val userData: UserData) : Authenticated(token, userData), LongLiveSession
    }
    data class Authorized(override val token: Token.AccessToken, override val userData: UserData, val userState: UserState) : Session(token), LongLiveSession {
        companion object {
            /**
             * An Authorized value built from the empty access token, empty user data and the
             * NORMAL user state.
             */
            val EMPTY = Authorized(Token.AccessToken.EMPTY, UserData.EMPTY, UserState.NORMAL)
        }
    }
}
