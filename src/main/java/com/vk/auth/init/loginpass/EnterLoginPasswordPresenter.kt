/*
 * Presenter for a login-and-password screen: it keeps the login button locked until both fields
 * hold non-blank text, and it starts username/password auth through the base presenter's doAuth.
 * On first attach it may ask the credentials loader to show a saved-credentials selector. A picked
 * credential arrives either through the confirm dialog on the view or through onActivityResult
 * under REQUEST_CODE_CREDENTIALS, and both paths end in signInWithCredentials. When the user
 * declines, the login keyboard opens only if no OAuth services are offered, and keyboard open and
 * close hide or show the OAuth buttons.
 */
package com.vk.auth.init.loginpass

import android.app.Activity
import android.content.Intent
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.uierrors.UiErrorData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger

class EnterLoginPasswordPresenter(
    private val credentialsLoader: VkCredentialsManager.Loader?
) : BasePasswordAuthPresenter<LoginPassView>() {

    /**
     * Setting this only re-evaluates the button lock; it does not write the text back into the
     * view, which happens only on a forced update.
     */
    var login: String = ""
        set(value) {
            field = value
            updateLoginState()
        }

    var password: String = ""
        set(value) {
            field = value
            updateLoginState()
        }

    /**
     * Stays true for the life of this presenter, so later attachView calls never request the
     * selector again.
     */
    private var credentialsSelectorShown = false

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.LOGIN_PASSWORD

    override fun showIncorrectLoginError() {
        view?.showIncorrectLoginError()
    }

    override fun attachView(view: LoginPassView) {
        super.attachView(view)

        // forceUpdate writes the stored login and password into the newly attached view before the
        // lock is computed.
        updateLoginState(forceUpdate = true)

        if (!credentialsSelectorShown) {
            // With a null loader nothing is shown, yet the flag below is still set; the first
            // callback gets a credential to confirm, the second only tries to open the keyboard.
            credentialsLoader?.showCredentialsSelector(
                REQUEST_CODE_CREDENTIALS,
                { askUserForCredentials(it) },
                { tryToShowKeyboard() }
            )
            credentialsSelectorShown = true
        }

        view.setOAuthServices(oauthDelegate.availableOauthServices)
        // Every attach starts with the OAuth buttons visible, the same state as a closed keyboard.
        onKeyboardClose()
    }

    override fun onForgetPasswordClick() {
        authRouter.openRestore(RestoreReason.ForgetPassword(login, null))
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.LOGIN, AuthStatSender.Element.FORGOT_PASSWORD_BUTTON)
    }

    fun onKeyboardOpen() {
        view?.setOAuthVisible(false)
    }

    fun onKeyboardClose() {
        view?.setOAuthVisible(true)
    }

    fun onOauthClick(service: VkOAuthService) {
        AuthLibBridge.oAuthManager.handleOAuthLogin(service, appContext, null)
    }

    fun onLoginClick() {
        val authState = VkAuthState.byUsernamePassword(login, password, null)

        // Only incorrect-login input errors are routed to the view's login error here.
        val inputHelper = ShowInputErrorHelper(
            onIncorrectLoginData = ::onIncorrectLoginInput
        )

        doAuth(
            authState = authState,
            observer = BasePasswordPresenterAuthObserver(),
            onShowInputError = inputHelper
        )
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning true marks the result as consumed; any other request code goes to the base
        // class.
        return if (requestCode == REQUEST_CODE_CREDENTIALS) {
            // RESULT_OK with null data falls to the cancel branch; if extraction yields null,
            // nothing happens and no keyboard is shown.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credentials = credentialsLoader?.extractCredentialsFromActivityResult(data)
                if (credentials != null) {
                    signInWithCredentials(credentials)
                }
            } else {
                RegistrationFunnel.onSmartLockUseCanceled()
                if (oauthDelegate.availableOauthServices.isEmpty()) {
                    view?.showLoginKeyboard()
                }
            }
            true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun askUserForCredentials(credentials: VkAuthCredentials) {
        // A throwable from showing the dialog is logged and swallowed, so neither callback runs
        // and the keyboard stays closed.
        try {
            view?.showUserConfirmCredentialDialog({
                signInWithCredentials(credentials)
            }, {
                RegistrationFunnel.onSmartLockUseCanceled()
                tryToShowKeyboard()
            })
        } catch (t: Throwable) {
            VKCLogger.e(t)
        }
    }

    // The keyboard is shown only when there are no OAuth services to choose from
    private fun tryToShowKeyboard() {
        if (oauthDelegate.availableOauthServices.isEmpty()) {
            view?.showLoginKeyboard()
        }
    }

    private fun signInWithCredentials(credentials: VkAuthCredentials) {
        RegistrationFunnel.onSmartLockUseAgreed()
        // A null password reaches the view as is, while auth below substitutes an empty string.
        view?.fillLoginAndPassword(credentials.username, credentials.password)
        doAuth(
            authState = VkAuthState.byUsernamePassword(
                credentials.username,
                credentials.password ?: "",
                null
            ),
            authMetaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)
        )
    }

    private fun onIncorrectLoginInput(errorInput: UiErrorData.Input) {
        view?.showIncorrectLoginError()
    }

    private fun updateLoginState(forceUpdate: Boolean = false) {
        if (forceUpdate) {
            view?.fillLoginAndPassword(login, password)
        }
        // Whitespace counts as blank: login "user" with password "   " keeps the button locked.
        view?.setLoginButtonLocked(login.isBlank() || password.isBlank())
    }

    companion object {
        private const val REQUEST_CODE_CREDENTIALS = 16843
    }
}
