package com.vk.auth.satauth

import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.delegates.password.VkNeedPasswordContract
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.AuthAfterPhoneConfirmation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Sign-in by the superapp token (SAT): a view for its progress and errors, a router for the steps
 * it may need, and the caller's callback.
 */
interface VkSatAuthenticatorContract {

    interface View : CommonApiErrorView {
        val activity: FragmentActivity

        /**
         * Skipped errors are shown nowhere; the others as a toast or a dialog.
         */
        fun showError(error: VkAuthErrorsUtils.VkError?) {
            if (error == null || error.shouldSkip) return
            if (error.isToast) {
                showErrorToast(error.text)
            } else {
                showErrorDialog(error.text, null)
            }
        }

        fun showErrorDialog(message: String, errorTitleResId: Int?)
        fun showErrorToast(message: String)
        fun showProgress(show: Boolean)
        fun <T : Any> wrapProgress(single: Single<T>): Single<T>
        fun <T : Any> wrapProgress(observable: Observable<T>): Observable<T>
    }

    interface Router : AuthAfterPhoneConfirmation, VkNeedPasswordContract.Router

    interface Callback {
        fun onSuccess()
        fun onFail()
    }
}
