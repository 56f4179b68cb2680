/*
 * Pairs the login entry screen's view with its presenter. The presenter holds the typed login and
 * handles taps, and the view shows OAuth services, the login text, errors and a confirmation
 * dialog.
 */
package com.vk.auth.init.login

import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.oauth.VkOAuthService

interface EnterLoginContract {

    interface View : AuthView {
        fun setOAuthServices(services: List<VkOAuthService>)
        fun setLogin(login: String)
        /**
         * The presenter passes both outcomes as callbacks, so the view only reports the user's
         * choice.
         */
        fun showUserConfirmCredentialDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit)
        fun showLoginKeyboard()
        fun hideIncorrectLogin()
        fun showLoginEmptyError()
        fun showIncorrectEmail()
        fun showIncorrectPhone()
    }

    interface Presenter : AuthPresenter<View> {
        var login: String
        val isTestAnonToggleEnabled: Boolean

        fun onLoginClicked()
        fun onSignUpClicked()
        fun onOauthClick(service: VkOAuthService)
        fun onLogoClick()
        fun onCreateEduProfileClicked()
    }

}
