/*
 * Implements the SAT authenticator view on a FragmentActivity. Errors appear as an alert dialog or
 * a toast through superappUiRouter. Loading uses one delayed progress dialog, which showProgress
 * and both wrapProgress overloads share. onDestroy closes that dialog immediately when the screen
 * goes away.
 */
package com.vk.auth.satauth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vk.auth.common.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.extensions.wrapProgress
import com.vk.superapp.core.ui.VkDelayedProgressDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Вью
 */
internal class VkSatAuthenticatorView(
    override val activity: FragmentActivity
) : VkSatAuthenticatorContract.View {

    /**
     * There is one dialog for the view's lifetime, so explicit progress calls and wrapped streams
     * toggle the same window.
     */
    private val progressDialog = VkDelayedProgressDialog(superappUiRouter.createLoadingDialog(activity, true))
    /**
     * Ignores the Activity argument and always returns the shared dialog.
     */
    private val progressDialogProvider = { _: Activity -> progressDialog }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(activity)
    }

    fun onDestroy() {
        progressDialog.dismissNow()
    }

    override fun showErrorDialog(message: String, errorTitleResId: Int?) {
        // A null title id falls back to the generic auth error string.
        val title = activity.getString(errorTitleResId ?: R.string.vk_auth_error)
        val action = VkAlertData.Action(
            activity.getString(R.string.vk_ok)
        )
        val dialog = VkAlertData.Dialog(
            title = title,
            message = message,
            cancellationAction = action
        )
        // The single OK action serves as the cancellation action, and the callback object
        // overrides nothing.
        superappUiRouter.showAlert(activity, dialog, object : VkAlertData.DialogCallback {})
    }

    override fun showErrorToast(message: String) {
        superappUiRouter.showToast(activity, message)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun <T : Any> wrapProgress(single: Single<T>): Single<T> {
        return single.wrapProgress(activity) { progressDialogProvider(it) }
    }

    override fun <T : Any> wrapProgress(observable: Observable<T>): Observable<T> {
        return observable.wrapProgress(activity) { progressDialogProvider(it) }
    }
}
