/*
 * Groups the phone-validation router, which is only AuthAfterPhoneConfirmation, and a view whose
 * default methods send each error to a toast or a dialog.
 */
package com.vk.auth.delegates.validatephone

import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.AuthAfterPhoneConfirmation

interface VkValidatePhoneContract {

    interface Router : AuthAfterPhoneConfirmation

    interface View : CommonApiErrorView {
        fun showProgress(show: Boolean)
        /**
         * By default an incorrect-phone error is shown like any other error, unless a view
         * overrides this.
         */
        fun showIncorrectPhoneError(error: VkAuthErrorsUtils.VkError) {
            showError(error)
        }
        fun showError(error: VkAuthErrorsUtils.VkError) {
            // An error with shouldSkip set is dropped silently. Otherwise isToast chooses a toast
            // over a dialog.
            if (!error.shouldSkip) {
                if (error.isToast) {
                    showErrorToast(error.text)
                } else {
                    showErrorDialog(error.text)
                }
            }
        }
        fun showErrorToast(message: String)
        fun showErrorDialog(message: String)
    }
}
