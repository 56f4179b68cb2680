/*
 * Turns auth outcomes reported through the SimpleAuthObserver callbacks into UI reactions: it
 * routes to ban, restore, email, passport or OAuth error screens, shows error messages or toasts,
 * and deletes stale credentials or stored users. The view and router are fetched from their
 * providers on every use, so each callback acts on whatever view is current and skips display when
 * it is null. Most error displays are passed as blocks to commonError.show. Successful results go
 * to the superclass first and then to each AuthLib callback. Subclasses can override
 * onIncorrectCode to change how wrong-code errors appear.
 */
package com.vk.auth.base

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.handlers.PhoneValidationRequiredHandler
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.OAuthErrorRouter
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseAuthObserver(
    context: Context,
    private val authViewProvider: () -> AuthView?,
    private val signUpStrategyProvider: () -> SignUpStrategy,
    private val authActionsDelegate: VkAuthActionsDelegate,
    private val authRouterProvider: () -> AuthRouter,
    private val authMetaInfo: VkAuthMetaInfo,
    private val oAuthErrorRouter: OAuthErrorRouter,
    private val disposables: CompositeDisposable = CompositeDisposable(),
) : SimpleAuthObserver() {

    private val appContext = context.applicationContext
    /**
     * Built once at construction: the error lambda looks up currentView when it runs, but the
     * error view delegate is taken from whatever view exists at construction time, and is null if
     * there is none.
     */
    private val needValidationHandler = NeedValidationHandler(
        context,
        authMetaInfo,
        { e -> currentView?.showError(e) },
        commonApiErrorViewDelegate = currentView?.createCommonApiErrorViewDelegate()
    )

    /**
     * Calls the provider on every access, so the result can change between calls or be null.
     */
    internal val currentView: AuthView?
        get() = authViewProvider()

    override fun onBan(banInfo: BanInfo) {
        authRouterProvider().openBanScreen(banInfo)
    }

    override fun onCancelByOwnerNeeded(authAnswer: AuthAnswer) {
        authRouterProvider().openRestore(
            RestoreReason.CancelByOwner(
                restoreRequestId = authAnswer.restoreRequestId,
                hashForRequest = authAnswer.restoreHash
            )
        )
    }

    override fun onEmailSignUpRequired(exception: AuthException.EmailSignUpRequiredException) {
        val emailRequiredData = VkEmailRequiredData.fromException(
            exception,
            AuthLibBridge.signUpModel.getEmailAdsAcceptance(),
            authMetaInfo
        )

        authRouterProvider().openEnterEmail(emailRequiredData)
    }

    override fun onExchangeSilentTokenError(message: String?, commonError: CommonApiError) {
        // A non-null message is shown as a message; without one, a generic auth error toast is
        // used.
        commonError.show {
            if (message != null) {
                currentView?.showErrorMessage(message) ?: currentView?.showErrorToast(
                    appContext.getString(R.string.vk_auth_error)
                )
            } else {
                currentView?.showErrorToast(appContext.getString(R.string.vk_auth_error))
            }
        }
    }

    protected open fun onIncorrectCode(errorMsg: String) {
        currentView?.showErrorMessage(errorMsg)
    }

    override fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) {
        // Stored credentials for this auth state are deleted before any error is shown.
        authState.authCredentials?.let {
            AuthLibBridge.credentialsManager?.delete(it)
        }

        val errorType = answer.errorType
        // A blank description counts as absent, so the generic network error string is used
        // instead.
        val errorDescription = if (answer.errorDescription.isNotBlank()) answer.errorDescription else null
        // For example, errorType "wrong_otp" maps to the wrong-code string and is shown through
        // onIncorrectCode, while any other type shows the server description or the fallback.
        val message = when (errorType) {
            "wrong_otp", "otp_format_is_incorrect" -> {
                appContext.getString(R.string.vk_auth_wrong_code)
            }
            else -> {
                errorDescription ?: appContext.getString(R.string.vk_auth_log_in_network_error)
            }
        }

        commonError.show {
            when (errorType) {
                "wrong_otp", "otp_format_is_incorrect" -> onIncorrectCode(message)
                else -> currentView?.showErrorMessage(message)
            }
        }
    }

    override fun onInvalidExchangeToken(authAnswer: AuthAnswer, commonError: CommonApiError) {
        // Removes the stored user with this userId before reporting the expired session.
        AuthLibBridge.usersStore.delete(appContext, authAnswer.userId)
        commonError.show {
            currentView?.showErrorMessage(appContext.getString(R.string.vk_auth_sign_up_invalid_session))
        }
    }

    override fun onInvalidRequest(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) {
        // Invalid requests get the same credential deletion and messages as incorrect login data.
        onIncorrectLoginData(authState, answer, commonError)
    }

    override fun onNeedSignUp(
        signUpFields: List<SignUpField>,
        sid: String,
        signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        isForceSignUp: Boolean
    ) {
        signUpStrategyProvider().onNeedSignUpOnAuth(signUpFields, sid, signUpIncompleteFieldsModel, authActionsDelegate, isForceSignUp)
    }

    override fun onNeedValidation(answer: AuthAnswer, authState: VkAuthState) {
        needValidationHandler.handleNeedValidationError(answer, authState, disposables)
    }

    override fun onNetworkError(e: Throwable, commonError: CommonApiError) {
        commonError.show {
            currentView?.showErrorToast(appContext.getString(R.string.vk_auth_load_network_error))
        }
    }

    override fun onOAuthSpecificError(error: AuthException.OAuthSpecificException) {
        oAuthErrorRouter.go(error)
    }

    override fun onPhoneValidationRequired(exception: AuthException.PhoneValidationRequiredException) {
        // If the router has no activity, the method returns and nothing happens; errors from the
        // handler are ignored.
        PhoneValidationRequiredHandler(authRouterProvider().activity() ?: return, authActionsDelegate::runAuth).onPhoneValidationRequired(
            exception = exception,
            authMetaInfo = authMetaInfo,
            onError = {}
        )
    }

    override fun onTooManyAttempts(authAnswer: AuthAnswer) {
        // Unlike most handlers here, this message is shown directly, not through commonError.show.
        val description = if (authAnswer.errorDescription.isNotBlank()) {
            authAnswer.errorDescription
        } else {
            appContext.getString(R.string.vk_auth_too_much_tries)
        }
        currentView?.showErrorMessage(description)
    }

    override fun onTooManyRequest(answer: AuthAnswer, commonError: CommonApiError) {
        commonError.show {
            // Only an empty description falls back to the unknown-error string; a whitespace-only
            // description is shown as is.
            if (answer.errorDescription.isEmpty()) {
                currentView?.showErrorMessage(appContext.getString(R.string.vk_auth_unknown_error))
            } else {
                currentView?.showErrorMessage(answer.errorDescription)
            }
        }
    }

    override fun onUserDeactivated(accessToken: String, authCredentials: VkAuthCredentials?) {
        authRouterProvider().openPassport(accessToken, authCredentials)
    }

    override fun onNext(authResult: AuthResult) {
        // The superclass handles the result first, then each registered AuthLib callback receives
        // it.
        super.onNext(authResult)
        AuthLib.forEachCallback { callback ->
            callback.onAuth(authResult)
        }
    }

}
