/*
 * Drives a password prompt that serves several flows, chosen by the runtime type of
 * askPasswordData: extending a partial token, extending a silent token, or signing in with login
 * or sid and password. setAskPasswordData must run first; it stores the data and shows or hides
 * the user card, and onPasswordEntered then sends the matching request, showing progress while it
 * runs and routing failures to handleError or handleExtendLoginError. The outcome is kept in
 * authEvent, which a successful request or authCallback (registered in onAttach) replaces.
 * onDetach reports authEvent to RegistrationFunnel per data type, unregisters the callback,
 * disposes pending requests, publishes authEvent on askPasswordBus and finishes the router.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.handlers.VkInternalErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthCallback
import com.vk.auth.ui.checkaccess.ShowErrorAction
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.core.utils.VKCLogger
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.extensions.addTo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The context given here must wrap both an Activity and a FragmentActivity whenever the login
 * error path runs, because handleExtendLoginError unwraps it and force-casts the result.
 */
internal class VkAskPasswordPresenter(
    private val context: Context,
    private val view: VkAskPasswordContract.View,
    private val router: VkAskPasswordContract.Router
) : VkAskPasswordContract.Presenter {

    /**
     * A lateinit property, so calling onPasswordEntered or onDetach before setAskPasswordData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var askPasswordData: VkAskPasswordData
    /**
     * Stays ValidationCancelled unless a success path replaces it, so a screen closed without a
     * successful request reports and publishes a cancellation.
     */
    private var authEvent: AskPasswordEvent = ValidationCancelled
    private var finishOnDetach = true
    /**
     * Holds the extend and login subscriptions; an RxJava CompositeDisposable disposes at once
     * anything added after dispose has been called.
     */
    private val disposables = CompositeDisposable()
    private val authCallback = object : VkClientAuthCallback {
        override fun onAuth(authResult: AuthResult) {
            // Records the signed-in user with the current wall-clock time, so onDetach can publish
            // it after the screen closes.
            authEvent = ValidationNewUser(
                authResult.uid,
                authResult.accessToken,
                authResult.expiresIn,
                System.currentTimeMillis()
            )
            router.finish()
        }
    }
    /**
     * The delegate is created on first read of commonApiErrorViewDelegate and reused after that.
     */
    private val commonApiErrorDelegate = lazy { view.createCommonApiErrorViewDelegate() }

    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate get() = commonApiErrorDelegate.value

    override fun onAnotherUserClick() {
        router.openSignUp()
    }

    override fun onAttach() {
        VkClientAuthLib.addAuthCallback(authCallback)
    }

    override fun onDetach() {
        // The funnel event depends on both the data type and the outcome; for example,
        // partial-token data with a ValidationDone event reports
        // onProceedFromPartialSilentExpandPassword, and any pair not listed reports nothing.
        if (askPasswordData is VkExtendPartialTokenData) {
            when (authEvent) {
                is ValidationCancelled -> RegistrationFunnel.onReturnFromPartialExpandEnterPassword()
                is ValidationDone,
                is ValidationNewUser -> RegistrationFunnel.onProceedFromPartialSilentExpandPassword()
                else -> Unit
            }
        } else if (askPasswordData is VkExtendSilentTokenData) {
            when (authEvent) {
                is ValidationCancelled -> RegistrationFunnel.onReturnFromPartialSilentExpandPassword()
                is ValidationNewSilent -> RegistrationFunnel.onProceedFromPartialSilentExpandPassword()
                else -> Unit
            }
        } else if (askPasswordData is VkAskPasswordSATLoginData) {
            when (authEvent) {
                is ValidationCancelled -> RegistrationFunnel.onReturnFromRegistrationSatPassword()
                is ValidationNewUser -> RegistrationFunnel.onProceedFromRegistrationSatPassword()
                else -> Unit
            }
        } else if (askPasswordData is VkAskPasswordEmailLoginData) {
            when (authEvent) {
                is ValidationCancelled -> RegistrationFunnel.onReturnFromRegistrationEmailPassword()
                is ValidationNewUser -> RegistrationFunnel.onProceedFromRegistrationEmailPassword()
                else -> Unit
            }
        }
        // The callback is removed and the requests are disposed before publishing, so nothing that
        // has not already run can change authEvent after it goes out.
        VkClientAuthLib.removeAuthCallback(authCallback)
        disposables.dispose()
        askPasswordBus.publishEvent(authEvent)
        if (finishOnDetach) {
            router.finish()
        }
    }

    override fun onEnterLoginPasswordClick() {
        router.openEnterLoginPassword()
    }

    override fun onForgotPassword() {
        // The restore step is reported to the funnel before the router leaves the screen.
        RegistrationFunnel.onProceedToRestoreAccount(null)
        router.openRestore()
    }

    override fun onNotMyAccountClick() {
        view.showNotMyAccount()
    }

    override fun onPasswordEntered(pass: String) {
        // Clears the previous attempt's message before the new request starts.
        view.hideError()
        // This when has no else branch, so data of any type not listed here sends no request.
        when (val data = askPasswordData) {
            is VkExtendPartialTokenData -> extendPartialToken(data, pass)
            is VkExtendSilentTokenData -> extendSilentToken(data, pass)
            is VkAskPasswordForLoginData -> {
                val authState = VkAuthState.byUsernamePassword(data.login, pass, data.sid, data.isPhoneSid)
                // The meta info set here is what handleExtendLoginError later reads from the same
                // data holder and hands to the error handlers.
                AuthLib.authConfig.dataHolder.authMetaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)
                runAuth(AuthHelper.auth(context, authState))
            }
            is VkcMigrationPasswordForLoginData -> {
                // Unlike the login branch, no login is taken from data; the sid identifies the
                // account and isPhoneSid is always false.
                val authState = VkAuthState.byUsernamePassword(
                    "",
                    pass,
                    data.sid,
                    false
                )
                AuthLib.authConfig.dataHolder.authMetaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)
                runAuth(AuthHelper.auth(context, authState))
            }
        }
    }

    override fun onSignUpClick() {
        router.openSignUp()
    }

    override fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        this.askPasswordData = askPasswordData
        if (askPasswordData is VkExtendPartialTokenData) {
            val partialToken = askPasswordData.partialToken
            val clientProfileInfo = VkClientAuthLib.profileInfo
            val appId = askPasswordData.appId
            // The cached client profile is shown only when the partial token is the current
            // superapp access token; otherwise the profile is fetched with that token.
            if (clientProfileInfo != null && partialToken == superappAuth.getAuth().accessToken) {
                view.showUser(clientProfileInfo.fullName, clientProfileInfo.phone, clientProfileInfo.photo200, true)
            } else {
                // Marks the card as cross-app when the request's appId equals the superapp's own
                // API app id.
                val isCrossSapp = appId == SuperappApiCore.apiAppId
                superappApi.account.sendGetProfileShortInfo(
                    partialToken
                ).subscribe({ subscribeOnProfileShortInfo(isCrossSapp, it) }, { subscribeOnProfileShortInfo(it) })
            }
        } else if (askPasswordData is VkAskPasswordSATLoginData) {
            val user = askPasswordData.user
            if (user != null) {
                view.showUser(user.fullName, user.phone, user.avatar, false)
            } else {
                view.hideUser()
            }
        } else if (askPasswordData is VkcMigrationPasswordForLoginData) {
            val user = askPasswordData.user
            if (user != null) {
                view.showUser(user.fullName, user.phone, user.avatar, false)
            } else {
                view.hideUser()
            }
        } else {
            view.hideUser()
        }
    }

    private fun subscribeOnProfileShortInfo(isCrossSapp: Boolean, info: ProfileShortInfo) {
        view.showUser(info.fullName, info.phone, info.photo200, isCrossSapp)
    }

    private fun subscribeOnProfileShortInfo(e: Throwable) {
        // Any failure to load the profile hides the user card instead of showing an error.
        view.hideUser()
    }

    /**
     * Receives the Disposable from doOnSubscribe but only switches the view's progress on.
     */
    private fun showProgressOnAuth(d: Disposable) = view.showProgress()

    private fun hideProgressOnAuth() = view.hideProgress()

    private fun extendPartialToken(data: VkExtendPartialTokenData, pass: String) {
        val extendPartialToken = superappApi.auth
            .extendPartialToken(
                data.partialToken,
                pass,
                data.extendHash,
                data.appId
            )
            .doOnSubscribe { showProgressOnExtendPartial(it) }
            .doOnTerminate { hideProgressOnExtendPartial() }
        // On success the event carries the new access token, its expiresIn and the time of
        // success, then the screen is finished; input-level errors go through the helper and
        // others through handleError.
        extendPartialToken.subscribeWithApiErrorHandle(
            {
                RegistrationFunnel.onPartialExpandSuccess()
                authEvent = ValidationDone(
                    it.accessToken,
                    it.expiresIn,
                    System.currentTimeMillis()
                )
                router.finish()
            },
            ::handleError,
            createInputErrorHelper()
        ).addTo(disposables)
    }

    private fun handleError(e: CommonApiError) {
        val error = e.error
        // Wraps the error in ErrorDisplayAction so CommonApiError.show can present it as an alert
        // through ShowErrorAction.
        e.show(ErrorDisplayAction(this, error))
    }

    private fun createInputErrorHelper(): ShowInputErrorHelper {
        // Messages that belong to the input field are shown under the password through
        // view.showError.
        return ShowInputErrorHelper(
            onInputCommonMessage = {
                view.showError(it.message)
            }
        )
    }

    private fun showProgressOnExtendPartial(d: Disposable) = view.showProgress()

    private fun hideProgressOnExtendPartial() = view.hideProgress()

    private fun extendSilentToken(data: VkExtendSilentTokenData, pass: String) {
        val silentTokenProviderInfos = data.silentTokenProviderInfoItems
        // Tokens and uuids are split into two lists in the same order, so index i in each belongs
        // to one provider; items (t1,u1),(t2,u2) give [t1,t2] and [u1,u2], and an empty item list
        // gives two empty lists.
        val providerTokens = silentTokenProviderInfos.map { it.token }
        val providerUuids = silentTokenProviderInfos.map { it.uuid }
        val extendSilentToken = superappApi.auth
            .extendSilentToken(data.silentToken, pass, data.silentTokenUuid, providerTokens, providerUuids)
            .doOnSubscribe { this.showProgressOnExtendSilent(it) }
            .doOnTerminate { this.hideProgressOnExtendSilent() }
        extendSilentToken.subscribeWithApiErrorHandle(
            {
                RegistrationFunnel.onPartialExpandSuccess()
                // The whole result of the silent extension is kept in the event so that onDetach
                // can publish it.
                authEvent = ValidationNewSilent(it)
                router.finish()
            },
            ::handleError,
            createInputErrorHelper()
        ).addTo(disposables)
    }

    private fun showProgressOnExtendSilent(d: Disposable) = view.showProgress()

    private fun hideProgressOnExtendSilent() = view.hideProgress()

    private fun runAuth(authResultObservable: Observable<AuthResult>) {
        // Progress appears when the request is subscribed and is hidden when it completes or
        // fails.
        val observable = authResultObservable.doOnSubscribe { showProgressOnAuth(it) }
            .doOnTerminate { hideProgressOnAuth() }
        observable.subscribeWithApiErrorHandle(
            {
                // The result is handed to every callback registered in AuthLib before the screen
                // finishes.
                AuthLib.forEachCallback(AuthResultBroadcast(it))
                router.finish()
            },
            ::handleExtendLoginError
        )
            .addTo(disposables)
    }

    private fun handleExtendLoginError(e: CommonApiError) {
        val error = e.error
        val dataHolder = AuthLib.authConfig.dataHolder
        // Unwrap the context until the hosting FragmentActivity is reached
        var fragmentActivityContext = context
        // Walks down baseContext until it reaches a FragmentActivity; for example, a theme wrapper
        // around the activity stops after one step, while a chain ending in a non-wrapper leaves a
        // non-activity and the force-cast below throws.
        while (fragmentActivityContext !is FragmentActivity && fragmentActivityContext is ContextWrapper) {
            fragmentActivityContext = fragmentActivityContext.baseContext
        }
        val handler = VkInternalErrorHandler(
            (fragmentActivityContext as? FragmentActivity)!!,
            ExtendLoginErrorCallback(this)
        )
        // The validation flow runs only when the exception carries an auth state; it shares
        // disposables, so its requests are disposed along with this screen.
        if (error is AuthException.NeedValidationException && error.authState != null) {
            // Unwrap the context until the hosting Activity is reached
            var activityContext = context
            while (activityContext !is Activity && activityContext is ContextWrapper) {
                activityContext = activityContext.baseContext
            }
            val activity = (activityContext as? Activity)!!
            val callback = NeedValidationCallback(this)
            val failCallback = NeedValidationFailureCallback(this)
            NeedValidationHandler(
                activity,
                dataHolder.authMetaInfo,
                callback,
                failCallback,
                view.createCommonApiErrorViewDelegate()
            ).handleNeedValidationError(
                error.authAnswer,
                error.authState,
                disposables
            )
        } else {
            // When the internal handler does not take the error, it is shown as an alert and the
            // method returns.
            if (!handler.handleInternalError(
                    error,
                    dataHolder.authMetaInfo,
                    InternalErrorLoggerHolder.instance,
                    InternalErrorActionHolder.instance
                )
            ) {
                val error = e.error
                e.show(ErrorDisplayAction(this, error))
                return
            }
            // Reached only when handleInternalError returned true; the error is then shown with no
            // custom action.
            e.show()
        }
    }

    /** Shows an error of this screen as an alert. */
    private class ErrorDisplayAction(presenter: VkAskPasswordPresenter, error: Throwable) :
        () -> Unit by ShowErrorAction(error, presenter)

    /** Hands the sign-in to an auth callback. */
    private class AuthResultBroadcast(private val authResult: AuthResult) : (AuthCallback) -> Unit {
        override fun invoke(callback: AuthCallback) = callback.onAuth(authResult)
    }

    /** Runs a sign-in an extra step starts again as this screen's own. */
    private class ExtendLoginErrorCallback(private val presenter: VkAskPasswordPresenter) : (Observable<AuthResult>) -> Unit {
        /**
         * VkInternalErrorHandler hands a new sign-in here, and runAuth gives it the same progress,
         * broadcast and error handling, so a failure in it can come back to
         * handleExtendLoginError.
         */
        override fun invoke(authResult: Observable<AuthResult>) = presenter.runAuth(authResult)
    }

    /** Shows a validation error under the password. */
    private class NeedValidationCallback(private val presenter: VkAskPasswordPresenter) : (VkAuthErrorsUtils.VkError) -> Unit {
        /**
         * Passed as the success callback to NeedValidationHandler, which reports its error text
         * under the password field.
         */
        override fun invoke(error: VkAuthErrorsUtils.VkError) = presenter.view.showError(error.text)
    }

    /** Closes the host's dialogs when a validation step opens. */
    private class NeedValidationFailureCallback(private val presenter: VkAskPasswordPresenter) : () -> Unit {
        /**
         * Passed to NeedValidationHandler as the failure callback, and it only asks the router to
         * cancel its dialogs.
         */
        override fun invoke() = presenter.router.cancelDialogs()
    }

    /** An extra step's sign-in: the auth callback above closes the screen; this logs it. */
    private object InternalErrorLoggerHolder {
        /**
         * Passed to handleInternalError as its sign-in callback; it only writes a debug log line.
         */
        val instance: (AuthResult) -> Unit = { VKCLogger.d("[VkAskPasswordPresenter] signed in after an extra step") }
    }

    /** An extra step that failed leaves the screen open; this logs it. */
    private object InternalErrorActionHolder {
        /**
         * Passed to handleInternalError as its failure action; it only writes an error log line.
         */
        val instance: () -> Unit = { VKCLogger.e("[VkAskPasswordPresenter] the extra step failed") }
    }
}
