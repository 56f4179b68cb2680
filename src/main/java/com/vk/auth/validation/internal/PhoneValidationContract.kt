/*
 * Defines how a phone-validation flow is split into a Presenter that receives user actions, a View
 * that shows dialogs, toasts and progress, and a Router that opens the phone-entry or SMS-confirm
 * screens. ValidationDialogMetaInfo is passed to the View's dialog methods and comes back as the
 * argument of most Presenter click callbacks, carrying sid, phoneMask, isAuth and the skip policy.
 */
package com.vk.auth.validation.internal

import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.VkValidatePhoneInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal interface PhoneValidationContract {

    interface Router {
        fun openEnterPhone(sid: String)
        fun openSmsConfirm(sid: String, phoneMask: String)
    }

    interface View : CommonApiErrorView {
        fun showValidationDialog(metaInfo: ValidationDialogMetaInfo)
        fun showUnlinkWarningAlert(metaInfo: ValidationDialogMetaInfo)
        fun showErrorDialog(message: String)
        fun showErrorToast(message: String)
        fun reopenView(metaInfo: ValidationDialogMetaInfo, errorMessage: String)

        fun <T : Any> wrapProgress(single: Single<T>): Single<T>
        fun <T : Any> wrapProgress(observable: Observable<T>): Observable<T>

        /**
         * Errors flagged shouldSkip show nothing; others show error.text as a toast when isToast
         * is set, otherwise as a dialog.
         */
        fun showError(error: VkAuthErrorsUtils.VkError) {
            if (error.shouldSkip) return

            if (error.isToast) {
                showErrorToast(error.text)
            } else {
                showErrorDialog(error.text)
            }
        }
    }

    interface Presenter : CommonApiErrorHandler {
        fun attachView(view: View)
        fun startPhoneValidation(isAuth: Boolean, appId: Long?, notifyUser: Boolean)
        fun handlePhoneCheckResult(result: VkValidatePhoneInfo, notifyUser: Boolean)
        fun onConfirmClick(metaInfo: ValidationDialogMetaInfo)
        fun onDeclineClick(metaInfo: ValidationDialogMetaInfo)
        fun onCancel(metaInfo: ValidationDialogMetaInfo)
        fun onUnlinkClick(metaInfo: ValidationDialogMetaInfo)
        fun onChangePhoneClick(metaInfo: ValidationDialogMetaInfo)
        fun onCloseUnlinkWarningClick()
    }

    enum class SkipBehaviour {
        LOGOUT,
        UNLINK,
        NOTHING;

        /**
         * Only NOTHING allows skipping; LOGOUT and UNLINK both return false.
         */
        fun canSkip(): Boolean = this == NOTHING
    }

    data class ValidationDialogMetaInfo(
        val sid: String,
        val phoneMask: String,
        val isAuth: Boolean,
        val skipBehaviour: SkipBehaviour
    )
}
