/*
 * Defines the contract between a verification-code screen and its presenter. The view emits code
 * text changes through an Rx observable and renders code states, errors and continue-button
 * locking. The presenter reacts to user actions such as continue, resend, restore, clipboard paste
 * or switching to password login.
 */
package com.vk.auth.verification.base

import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.rx.TextViewTextChangeEvent
import io.reactivex.rxjava3.core.Observable

interface CheckContract {
    interface CheckPresenter<V : CheckView> : AuthPresenter<V> {
        fun onLoginByPasswordClicked()
        fun onContinueClick()
        fun onAnotherPhoneClick(sid: String)
        fun onResendClick(isConfirmAnotherWay: Boolean)
        fun onRestoreClicked(login: String)
        fun onClipboardProcess(): Boolean
        fun onConfirmError()
        /**
         * Every presenter of this contract reports the phone-code screen to auth statistics unless
         * it overrides this.
         */
        override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.PHONE_CODE
    }

    interface CheckView : AuthView {
        /**
         * Both flags default to false, so callers can pass only the text for a plain error.
         */
        fun showCustomError(errorText: String?, isNetworkError: Boolean = false, isErrorCodeError: Boolean = false)
        fun codeChangeEvents(): Observable<TextViewTextChangeEvent>
        fun lockContinueButton()
        fun unlockContinueButton()
        fun showByCodeState(codeState: CodeState)
        fun setCode(code: String)
        fun hideErrorCodeState()
        fun changeDeviceName(deviceName: String)
        fun showCodeKeyboard()
        fun showLoginByPassword()
        fun createTitleController(isSignUp: Boolean)
        override fun showError(error: VkAuthErrorsUtils.VkError) {
            super.showError(error)
        }
    }
}
