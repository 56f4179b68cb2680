/*
 * Defines the view and presenter roles of the password-check screen. The presenter starts with
 * initFlow, reacts to password entry and button clicks, and drives the view through progress,
 * user, content, error and success calls.
 */
package com.vk.auth.ui.checkaccess

import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.commonerror.error.common.CommonApiError

interface PasswordCheckContract {
    interface View : CommonApiErrorView {
        fun showProgress()
        fun hideProgress()

        /**
         * The code is an optional API error code shown alongside the common error, with null
         * meaning no numeric code is available.
         */
        fun showErrorAndRetryButton(
            code: Int? = null,
            commonError: CommonApiError,
        )

        fun showUser(userName: String, maskedPhone: String, userAvatarLink: String?)
        fun showContent()

        fun showError(text: String)

        fun screenSucceed()
    }

    interface Presenter : CommonApiErrorHandler {
        fun initFlow(checkPasswordData: PasswordCheckInitStructure)

        fun onPasswordEntered(pass: String)
        fun onBindPhoneCLick()
        fun onForgetPasswordClick()

        fun dispose()
    }
}
