package com.vk.superapp.api.exceptions

import com.vk.superapp.core.api.models.AuthAnswer

/**
 * A sign-in the OAuth host refused, by the kind of refusal.
 */
sealed class AuthException(message: String? = null) : Exception(message) {

    /**
     * A refusal that carries the host's whole answer.
     */
    open class DetailedAuthException(val authAnswer: AuthAnswer) :
        AuthException(authAnswer.errorDescription ?: authAnswer.error)

    class InvalidAnonymousTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class ExpiredAnonymousTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class InvalidRequestException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class NeedValidationException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class ExchangeTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class UnknownException(message: String? = null) : AuthException(message)
}
