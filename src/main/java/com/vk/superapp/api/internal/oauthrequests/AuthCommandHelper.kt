package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer

/**
 * Reads the OAuth host's answer to a sign-in: its tokens, or the refusal as an [AuthException].
 */
internal object AuthCommandHelper {

    fun toAuthResultOrThrow(authAnswer: AuthAnswer, authState: VkAuthState? = null): AuthResult {
        if (authAnswer.isSuccess) {
            return AuthResult(
                accessToken = authAnswer.accessToken!!,
                secret = authAnswer.secret,
                userId = authAnswer.userId,
                expiresInSec = authAnswer.expiresIn,
                trustedHash = authAnswer.trustedHash
            )
        }
        throw toException(authAnswer, authState)
    }

    fun toException(authAnswer: AuthAnswer, authState: VkAuthState? = null): AuthException = when {
        authAnswer.error == null -> AuthException.UnknownException("No token in the answer")
        authAnswer.error == "need_validation" -> AuthException.NeedValidationException(authAnswer, authState)
        authAnswer.errorType == "anonymous_token_invalid" -> AuthException.InvalidAnonymousTokenException(authAnswer)
        authAnswer.errorType == "anonymous_token_expired" -> AuthException.ExpiredAnonymousTokenException(authAnswer)
        authAnswer.errorType == "exchange_token_invalid" -> AuthException.ExchangeTokenException(authAnswer)
        authAnswer.error == "invalid_request" -> AuthException.InvalidRequestException(authAnswer, authState)
        else -> AuthException.DetailedAuthException(authAnswer, authState)
    }
}
