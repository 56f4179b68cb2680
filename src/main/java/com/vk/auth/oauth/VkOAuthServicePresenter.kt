/*
 * Runs an external OAuth sign-in or account-linking flow for one chosen service and turns the
 * provider's reply into an auth or activation request. One strategy is built per service, and its
 * callbacks are wired back into this presenter. The host starts the flow with onOpenOAuthFlow and
 * then forwards onActivityResult, so the strategy can parse the reply. Authorization codes go
 * through handleOAuthSuccess, which branches on goal. VK results skip that branch and authenticate
 * directly by OAuth result or silent token. Strategy errors reach the view as messages.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthHelper
import com.vk.auth.AuthHelper.checkSilentToken
import com.vk.auth.AuthHelper.handleNeedSilentAuthException
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.oauth.strategy.EsiaOAuthStrategy
import com.vk.auth.oauth.strategy.MailRuOAuthStrategy
import com.vk.auth.oauth.strategy.OAuthStrategy
import com.vk.auth.oauth.strategy.OkOAuthStrategy
import com.vk.auth.oauth.strategy.SberOAuthStrategy
import com.vk.auth.oauth.strategy.TinkoffOAuthStrategy
import com.vk.auth.oauth.strategy.VkOAuthStrategy
import com.vk.auth.oauth.strategy.YandexOAuthStrategy
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.addTo
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VkOAuthServicePresenter(
    private val service: VkOAuthService,
    private val goal: VkOAuthGoal,
    private val activateResulter: VkOAuthServiceActivateResulter
) : BaseAuthPresenter<AuthView>() {

    /**
     * Read once when the presenter is built and shared by the strategies and the Mail.ru silent
     * handler.
     */
    private val oAuthManager = AuthLibBridge.oAuthManager

    /**
     * Each anonymous subclass only forwards the strategy's callbacks to presenter methods, so the
     * strategy does the provider-specific work and the presenter decides what to do with the
     * result. A service with no branch here makes construction throw IllegalStateException.
     */
    private val strategy: OAuthStrategy = when (service) {
        VkOAuthService.SBER -> object : SberOAuthStrategy(oAuthManager, appContext) {
            override fun onSuccess(code: String, codeVerifier: String?) = handleOAuthSuccess(code, codeVerifier)
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.VK -> object : VkOAuthStrategy(oAuthManager, appContext) {
            override fun onSuccessOAuth(data: VkExternalOauthResult.Success) = doVkAuthByOAuth(data)
            override fun onSuccessSilentInfo(silentAuthInfo: SilentAuthInfo) = doVkAuth(silentAuthInfo)
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.OK -> object : OkOAuthStrategy(oAuthManager, appContext) {
            override fun onSuccess(code: String, codeVerifier: String?) = handleOAuthSuccess(code, codeVerifier)
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.MAILRU -> object : MailRuOAuthStrategy(oAuthManager) {
            override fun onSuccess(code: String, codeVerifier: String?) = handleOAuthSuccess(code, codeVerifier)
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.ESIA -> object : EsiaOAuthStrategy(oAuthManager, appContext) {
            override fun onSuccess(code: String, codeVerifier: String?) = handleOAuthSuccess(code, codeVerifier)
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.YANDEX -> object : YandexOAuthStrategy(oAuthManager, appContext) {
            // Yandex ignores both codeVerifier and goal. It signs in with byExternalService using
            // only the code and client id, with no redirect URL, so the activation and
            // additional-auth goals are never reached for this service.
            override fun onSuccess(code: String, codeVerifier: String?) {
                val oAuthParams = OAuthParams.createOAuthParams(appContext, service)
                // serviceName!! throws NullPointerException if the service carries no name; the
                // same holds at every other use below.
                doAuth(VkAuthState.byExternalService(service.serviceName!!, code, oAuthParams.clientId))
            }
            override fun onError(errorText: String) = showError(errorText)
        }
        VkOAuthService.TINKOFF -> object : TinkoffOAuthStrategy(appContext) {
            override fun onSuccess(code: String, codeVerifier: String?) = handleOAuthSuccess(code, codeVerifier)
            // Tinkoff can deliver either a code, which goes through handleOAuthSuccess and
            // respects goal, or an access token, which is sent to doAuth as a plain sign-in
            // whatever the goal is.
            override fun onSuccessAccessToken(accessToken: String) {
                val oAuthParams = OAuthParams.createOAuthParams(appContext, service)
                doAuth(VkAuthState.byExternalService(service.serviceName!!, accessToken, oAuthParams.clientId))
            }
            override fun onError(errorText: String) = showError(errorText)
        }
        else -> throw IllegalStateException("Unknown service $service")
    }

    // Silent auth flow is only available for Mail.ru
    private val silentAuthHandlers = mapOf<VkOAuthService, (Context, SilentAuthInfo) -> Unit>(
        VkOAuthService.MAILRU to { context, silentAuthInfo ->
            oAuthManager.authWithMailruSilent(
                context,
                silentAuthInfo,
                MailRuSilentAuthSuccessAction(this),
                MailRuSilentAuthErrorAction(this)
            )
        }
    )

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    /**
     * Result parsing is delegated to the strategy, whose callbacks fire from inside this call; the
     * strategy's Boolean is logged and returned unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = strategy.onResultOAuth(requestCode, resultCode, data)
        VKCLogger.d("[OAuthPresenter] onActivityResult, service=$service, goal=$goal, resultCode=$resultCode, result=$result")
        return result
    }

    fun onOpenOAuthFlow(activity: Activity, args: Bundle?) {
        VKCLogger.d("[OAuthPresenter] onOpenOAuthFlow, service=$service, goal=$goal")
        // args is passed through as given and may be null.
        strategy.startOAuth(activity, args)
    }

    fun onOpenOAuthSilentFlow(context: Context, silentAuthInfo: SilentAuthInfo) {
        VKCLogger.d("[OAuthPresenter] onOpenOAuthSilentFlow, service=$service, goal=$goal")
        // Only MAILRU has an entry in silentAuthHandlers, so for every other service the lookup
        // yields null and this call does nothing.
        silentAuthHandlers[service]?.invoke(context, silentAuthInfo)
    }

    private fun showError(errorText: String) {
        VKCLogger.d("[OAuthPresenter] showError, service=$service, goal=$goal")
        // view is nullable; if no view is attached, the error is dropped without being shown.
        view?.showErrorMessage(errorText)
    }

    /**
     * Builds the client id and redirect URL for this service from appContext, then picks one of
     * three goal branches, all of which send the same code, client id, redirect URL and code
     * verifier.
     */
    internal fun handleOAuthSuccess(authorizationCode: String, codeVerifier: String?) {
        VKCLogger.d("[OAuthPresenter] success oauth, service=$service, goal=$goal")
        val oAuthParams = OAuthParams.createOAuthParams(appContext, service)
        when (goal) {
            VkOAuthGoal.AUTH -> {
                doAuth(VkAuthState.byExternalOAuthService(
                    service.serviceName!!,
                    authorizationCode,
                    oAuthParams.clientId,
                    oAuthParams.redirectUrl,
                    codeVerifier
                ))
            }

            // Linking reports only through activateResulter, not the view; the subscription is
            // tied to onDestroyDisposables, so it survives view detach and ends with the
            // presenter.
            VkOAuthGoal.ACTIVATION -> superappApi.settings.sendActivateExternalOAuthService(
                authorizationCode, oAuthParams.clientId, oAuthParams.redirectUrl, service.serviceName!!, codeVerifier
            ).withProgress(false).subscribeWithApiErrorHandle(onNext = {
                VKCLogger.d("$service activated!")
                activateResulter.onSuccessActivated()
            }, onCommonError = { e ->
                val error = e.error
                VKCLogger.e(error)

                val commonError = if (error is VKApiExecutionException && error.code == 8 && error.errorMsg?.contains("user already linked with service") == true) {
                    // The case of a VKApiExecutionException with code 8 and that message is
                    // treated as success-like: onAlreadyActivated is called and the early return
                    // skips onError. Any other failure, including code 8 with a different message,
                    // is turned into a detailed error for onError.
                    activateResulter.onAlreadyActivated()
                    return@subscribeWithApiErrorHandle
                } else {
                    VkAuthErrorsUtils.getDetailedError(appContext, error)
                }
                activateResulter.onError(commonError)
            }).addTo(onDestroyDisposables)

            // This branch bypasses doAuth and calls the auth API directly with settings from the
            // sign-up model; the silent token check and silent-auth exception handling run before
            // results move to the main thread.
            VkOAuthGoal.ADDITIONAL_OAUTH_AUTH -> {
                val observer = AdditionalOAuthAuthObserver()
                val state = VkAuthState.byExternalOAuthService(
                    service.serviceName!!,
                    authorizationCode,
                    oAuthParams.clientId,
                    oAuthParams.redirectUrl,
                    codeVerifier
                )
                // Meta info is read at the moment of success, so it reflects sign-up data as it
                // stands then.
                val authMetaInfo = signUpData.authMetaInfo
                val authData = AuthLibBridge.signUpModel
                superappApi.auth.auth(
                    state,
                    null,
                    authData.libverifyInfo.useLibverify,
                    authData.scopeForAuth,
                    authData.isNeedCookiesForService()
                ).checkSilentToken()
                 .handleNeedSilentAuthException(authMetaInfo)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(observer)
                // Unlike the activation request, this subscription is disposed on view detach, so
                // detaching cancels an in-flight additional auth.
                disposeOnDetach(observer)
            }
        }
    }

    /**
     * Uses the silent token without the check step. The onError override does not call super, so a
     * failure is only logged here and nothing is shown to the view by this observer.
     */
    private fun doVkAuth(silentAuthInfo: SilentAuthInfo) {
        VKCLogger.d("[OAuthPresenter] doVkAuth")
        AuthHelper.authBySilentTokenWithoutCheck(appContext, silentAuthInfo, signUpData.authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .withProgress(false)
            .run(object : PresenterAuthObserver() {
                override fun onError(e: Throwable) {
                    VKCLogger.e("[OAuthPresenter] authBySilentTokenWithoutCheck", e)
                }
            })
    }

    /**
     * Mirrors doVkAuth for an OAuth result. Its failures are likewise only logged, because onError
     * is overridden without calling super.
     */
    private fun doVkAuthByOAuth(success: VkExternalOauthResult.Success) {
        VKCLogger.d("[OAuthPresenter] doVkAuthByOAuth")
        AuthHelper.authByOauth(appContext, success, signUpData.authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .withProgress(false)
            .run(object : PresenterAuthObserver() {
                override fun onError(e: Throwable) {
                    VKCLogger.e("[OAuthPresenter] authByOAuth", e)
                }
            })
    }

    companion object
}
