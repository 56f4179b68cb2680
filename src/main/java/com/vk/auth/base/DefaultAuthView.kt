package com.vk.auth.base

import android.app.Activity
import android.app.ProgressDialog
import android.widget.Toast
import com.vk.auth.common.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog

/**
 * An AuthView over an activity, for screens that are sheets or dialogs of it: dialogs and toasts
 * on the activity, a progress dialog, no locks.
 */
open class DefaultAuthView(private val activity: Activity) : AuthView {

    private var progressDialog: ProgressDialog? = null

    override fun setUiLocked(lock: Boolean) = Unit

    override fun showProgress(show: Boolean) {
        if (show) {
            if (progressDialog == null) {
                @Suppress("DEPRECATION")
                progressDialog = ProgressDialog(activity).apply {
                    setCancelable(false)
                    show()
                }
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun showErrorMessage(message: String) {
        showDialog(activity.getString(R.string.vk_auth_error), message, activity.getString(R.string.vk_ok))
    }

    override fun showErrorToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveClick: (() -> Unit)?,
        negativeText: String?,
        onNegativeClick: (() -> Unit)?,
        cancelable: Boolean,
        onCancel: (() -> Unit)?
    ) {
        val builder = VkBaseAlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> onPositiveClick?.invoke() }
            .setOnCancelListener { onCancel?.invoke() }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { _, _ -> onNegativeClick?.invoke() }
        }
        builder.show()
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate = DefaultCommonApiErrorViewDelegate(activity)
}
