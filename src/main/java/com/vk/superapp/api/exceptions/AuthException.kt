package com.vk.superapp.api.exceptions

import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

/**
 * A sign-in the OAuth host refused, by the kind of refusal.
 */
sealed class AuthException(message: String? = null) : Exception(message) {

    /**
     * A refusal that carries the host's whole answer, and the sign-in's state when it was known.
     */
    open class DetailedAuthException(val authAnswer: AuthAnswer, open val authState: VkAuthState? = null) :
        AuthException(authAnswer.errorDescription.ifEmpty { authAnswer.error })

    class InvalidAnonymousTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class ExpiredAnonymousTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class InvalidRequestException(authAnswer: AuthAnswer, authState: VkAuthState? = null) : DetailedAuthException(authAnswer, authState)

    class NeedValidationException(authAnswer: AuthAnswer, authState: VkAuthState? = null) : DetailedAuthException(authAnswer, authState)

    class ExchangeTokenException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer)

    class UnknownException(message: String? = null) : AuthException(message)

    /**
     * The account must confirm a phone before signing in; [optional] is there when the step may
     * be put off, with the silent token to sign in by meanwhile.
     */
    class PhoneValidationRequiredException(
        val authState: VkAuthState,
        val phone: String,
        val sid: String,
        val instant: Boolean,
        val optional: Optional?
    ) : AuthException() {
        class Optional(val silentToken: String, val silentTokenUuid: String, val silentTokenTtl: Long)
    }

    /**
     * The account lacks sign-up data the service needs.
     */
    class NeedSignUpException(
        val signUpFields: List<SignUpField>,
        val sid: String,
        val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        val isForceSignUp: Boolean
    ) : AuthException()

    class DeactivatedUserException(val accessToken: String, val authCredentials: VkAuthCredentials?) : AuthException()

    class BannedUserException(val banInfo: BanInfo) : AuthException()

    /**
     * The sign-up must go on with an e-mail; [domains] are those the user may take one at.
     */
    class EmailSignUpRequiredException(
        val sid: String,
        val domains: List<String>,
        val domain: String?,
        val username: String?
    ) : AuthException()

    /**
     * An outside service's sign-in (ESIA, Sber, Tinkoff, Yandex) the host refused for a reason of
     * that service, each with the screen that explains it.
     */
    sealed class OAuthSpecificException(authAnswer: AuthAnswer) : DetailedAuthException(authAnswer) {
        class EsiaAlreadyBound(authAnswer: AuthAnswer, override val authState: VkAuthState) : OAuthSpecificException(authAnswer)
        class EsiaAccountNotConfirmed(authAnswer: AuthAnswer) : OAuthSpecificException(authAnswer)
        class SberAlreadyBound(authAnswer: AuthAnswer) : OAuthSpecificException(authAnswer)
        class TinkoffAlreadyBound(authAnswer: AuthAnswer) : OAuthSpecificException(authAnswer)
        class YandexAlreadyBound(authAnswer: AuthAnswer) : OAuthSpecificException(authAnswer)
        class PhoneConfirmationRequired(authAnswer: AuthAnswer, val phoneMask: String, val sid: String) : OAuthSpecificException(authAnswer)
    }
}
