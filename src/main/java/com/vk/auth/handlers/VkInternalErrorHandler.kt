/*
 * Routes authentication errors to recovery flows. A phone-validation error goes to a dedicated
 * handler, while sign-up, deactivated-user, banned-user and email-required errors each open a
 * screen through the extra-validation router. For those four router cases, a self-removing
 * AuthCallback is registered on AuthLib before the screen opens, so the outcome AuthLib later
 * reports reaches the caller's onSuccess or onError. The router and the phone handler are built
 * once per instance from the constructor's activity.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkExtraValidationRouter
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.superapp.api.exceptions.AuthException
import io.reactivex.rxjava3.core.Observable

/**
 * authAction is given to the phone-validation handler at construction and is also the default
 * customAuthAction in handleInternalError.
 */
internal class VkInternalErrorHandler constructor(
    activity: FragmentActivity,
    val authAction: (Observable<AuthResult>) -> Unit
) {

    /**
     * Created from the bridge's factory for this activity. All router-based branches below open
     * their screens through it.
     */
    private val extraValidationRouter: VkExtraValidationRouter = AuthLibBridge.extraValidationRouterFactory(activity)
    private val phoneValidationRequiredHandler = PhoneValidationRequiredHandler(activity, authAction)

    // Returns false when the error is not one this handler knows how to recover from.
    fun handleInternalError(
        error: Throwable,
        authMetaInfo: VkAuthMetaInfo,
        onSuccess: (AuthResult) -> Unit,
        onError: () -> Unit,
        customAuthAction: (Observable<AuthResult>) -> Unit = authAction
    ): Boolean {
        when (error) {
            is AuthException.PhoneValidationRequiredException -> {
                // This is the only branch that forwards customAuthAction, and onSuccess is not
                // passed here. A successful phone validation therefore goes through the auth
                // action rather than through onSuccess.
                phoneValidationRequiredHandler.onPhoneValidationRequired(error, authMetaInfo, onError, customAuthAction)
            }
            is AuthException.NeedSignUpException -> {
                val data = VkAdditionalSignUpData(
                        error.signUpFields,
                        error.sid,
                        error.signUpIncompleteFieldsModel,
                        authMetaInfo,
                        error.isForceSignUp
                )
                // The callback is registered before the screen is opened, so a result arriving as
                // soon as it opens is not missed. It removes itself on its first success or error,
                // so later auth events do not call this caller's onSuccess or onError again.
                AuthLib.addAuthCallback(object : AuthCallback {
                    override fun onAuth(authResult: AuthResult) {
                        AuthLib.removeAuthCallback(this)
                        onSuccess(authResult)
                    }

                    override fun onAdditionalSignUpError() {
                        AuthLib.removeAuthCallback(this)
                        onError()
                    }
                })
                extraValidationRouter.openAdditionSignUp(data)
            }
            is AuthException.DeactivatedUserException -> {
                val info = VkPassportRouterInfo(
                        error.accessToken,
                        error.authCredentials,
                        authMetaInfo
                )
                // Same one-shot pattern as the sign-up branch, but failure is reported through
                // onRestoreDeactivatedUserError.
                AuthLib.addAuthCallback(object : AuthCallback {
                    override fun onAuth(authResult: AuthResult) {
                        AuthLib.removeAuthCallback(this)
                        onSuccess(authResult)
                    }

                    override fun onRestoreDeactivatedUserError() {
                        AuthLib.removeAuthCallback(this)
                        onError()
                    }
                })
                extraValidationRouter.openPassport(info)
            }
            is AuthException.BannedUserException -> {
                val info = VkBanRouterInfo(
                        error.banInfo,
                        authMetaInfo
                )
                // Same one-shot pattern, with failure reported through onRestoreBannedUserError.
                AuthLib.addAuthCallback(object : AuthCallback {
                    override fun onAuth(authResult: AuthResult) {
                        AuthLib.removeAuthCallback(this)
                        onSuccess(authResult)
                    }

                    override fun onRestoreBannedUserError() {
                        AuthLib.removeAuthCallback(this)
                        onError()
                    }
                })
                extraValidationRouter.openBannedUserPage(info)
            }
            is AuthException.EmailSignUpRequiredException -> {
                // The email ads-acceptance value is read from the shared sign-up model when the
                // error is handled, not when the user submits the email.
                val data = VkEmailRequiredData.fromException(
                        error,
                        AuthLibBridge.signUpModel.getEmailAdsAcceptance(),
                        authMetaInfo
                )
                AuthLib.addAuthCallback(object : AuthCallback {
                    override fun onAuth(authResult: AuthResult) {
                        AuthLib.removeAuthCallback(this)
                        onSuccess(authResult)
                    }

                    override fun onEmailSignUpError() {
                        AuthLib.removeAuthCallback(this)
                        onError()
                    }
                })
                extraValidationRouter.openEnterEmail(data)
            }
            else -> return false
        }
        // Each matched branch returns true as soon as its flow has started, before any outcome is
        // known. The actual result arrives later through the callbacks or the auth action.
        return true
    }
}
