package com.vk.auth.base

import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.error.common.FallbackApiError
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * An observer of a sign-in's result; [commonApiErrorProvider] turns the errors it gets into the
 * CommonApiError the screen shows. [onError] hands each kind of refusal to its hook; an error no
 * hook takes is shown as the common error.
 */
abstract class SimpleAuthObserver : DisposableObserver<AuthResult>() {

    protected var commonApiErrorProvider: ((Throwable) -> CommonApiError)? = null
        private set

    fun setCommonApiErrorProvider(provider: (Throwable) -> CommonApiError) {
        commonApiErrorProvider = provider
    }

    override fun onNext(authResult: AuthResult) = Unit

    override fun onComplete() = Unit

    override fun onError(e: Throwable) {
        val commonError = commonApiErrorProvider?.invoke(e) ?: FallbackApiError(e)
        val authState = (e as? AuthException.DetailedAuthException)?.authState
        when {
            VkAuthErrorsUtils.isIOError(e) -> onNetworkError(e, commonError)
            e is AuthException.NeedValidationException && authState != null -> onNeedValidation(e.authAnswer, authState)
            e is AuthException.InvalidRequestException && authState != null -> onInvalidRequest(authState, e.authAnswer, commonError)
            e is AuthException.ExchangeTokenException -> onInvalidExchangeToken(e.authAnswer, commonError)
            e is AuthException.OAuthSpecificException -> onOAuthSpecificError(e)
            e is AuthException.DetailedAuthException && authState != null && e.authAnswer.error in INCORRECT_LOGIN_ERRORS ->
                onIncorrectLoginData(authState, e.authAnswer, commonError)
            e is AuthException.PhoneValidationRequiredException -> onPhoneValidationRequired(e)
            e is AuthException.NeedSignUpException -> onNeedSignUp(e.signUpFields, e.sid, e.signUpIncompleteFieldsModel, e.isForceSignUp)
            e is AuthException.DeactivatedUserException -> onUserDeactivated(e.accessToken, e.authCredentials)
            e is AuthException.BannedUserException -> onBan(e.banInfo)
            e is AuthException.EmailSignUpRequiredException -> onEmailSignUpRequired(e)
            else -> commonError.show()
        }
    }

    open fun onBan(banInfo: BanInfo) = Unit

    open fun onCancelByOwnerNeeded(authAnswer: AuthAnswer) = Unit

    open fun onEmailSignUpRequired(exception: AuthException.EmailSignUpRequiredException) = Unit

    open fun onExchangeSilentTokenError(message: String?, commonError: CommonApiError) = Unit

    open fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) = Unit

    open fun onInvalidExchangeToken(authAnswer: AuthAnswer, commonError: CommonApiError) = Unit

    open fun onInvalidRequest(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) = Unit

    open fun onNeedSignUp(
        signUpFields: List<SignUpField>,
        sid: String,
        signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        isForceSignUp: Boolean
    ) = Unit

    open fun onNeedValidation(answer: AuthAnswer, authState: VkAuthState) = Unit

    open fun onNetworkError(e: Throwable, commonError: CommonApiError) = Unit

    open fun onOAuthSpecificError(error: AuthException.OAuthSpecificException) = Unit

    open fun onPhoneValidationRequired(exception: AuthException.PhoneValidationRequiredException) = Unit

    open fun onTooManyAttempts(authAnswer: AuthAnswer) = Unit

    open fun onTooManyRequest(answer: AuthAnswer, commonError: CommonApiError) = Unit

    open fun onUserDeactivated(accessToken: String, authCredentials: VkAuthCredentials?) = Unit

    private companion object {
        // The OAuth host's answers to a wrong login or password (as ShowInputErrorHelper reads them).
        val INCORRECT_LOGIN_ERRORS = setOf("invalid_client", "need_authcheck")
    }
}
