package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.AuthView

interface FullscreenPasswordContract {

    interface View : AuthView {
        fun updateSubtitleLogin(login: String, loginIsPhone: Boolean)

        fun setPassword(password: String)

        fun setLoginButtonLocked(locked: Boolean)

        fun showIncorrectLoginError()

        fun hideIncorrectLoginError()

        fun showVerifyByPhone()

        fun closeScreen()
    }

    interface Presenter : AuthPresenter<View> {
        var password: String

        val isContinueButtonEnabled: Boolean

        fun onContinueClick()

        fun onForgetPasswordClick()

        fun onVerifyByPhoneClicked()
    }
}
