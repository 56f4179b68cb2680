/*
 * Splits the ask-password screen into three roles. The View reports clicks and lifecycle to the
 * Presenter, and the Presenter drives the View's progress, error and user display. The Router
 * moves to other screens or closes them. Presenter and View also extend the shared API error
 * handler and error view contracts.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView

interface VkAskPasswordContract {

    interface Router {

        fun openSignUp()

        fun openRestore()

        fun openEnterLoginPassword()

        fun cancelDialogs()

        fun finish()

    }

    interface Presenter : CommonApiErrorHandler {

        fun setAskPasswordData(askPasswordData: VkAskPasswordData)

        /**
         * Paired with onDetach; the view calls these from its window attach and detach callbacks.
         */
        fun onAttach()

        fun onDetach()

        fun onNotMyAccountClick()

        fun onEnterLoginPasswordClick()

        fun onSignUpClick()

        /**
         * Takes the password field's text when the next button is pressed.
         */
        fun onPasswordEntered(pass: String)

        fun onAnotherUserClick()

        fun onForgotPassword()

    }

    interface View : CommonApiErrorView {

        fun showProgress()

        fun hideProgress()

        fun hideError()

        fun showError(text: String)

        fun showErrorToast(text: String)

        fun showNotMyAccount()

        fun showUser(fullName: String?, phone: String?, avatar: String?, canChangeAccount: Boolean)

        fun hideUser()

    }

}
