/*
 * Shows a cancelable alert asking whether to use saved credentials. The positive button runs the
 * confirm callback, and both the negative button and cancelling the dialog run the deny-or-cancel
 * callback.
 */
package com.vk.auth.init.loginpass

import android.content.Context
import com.vk.auth.common.R
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog

class UseCredentialRequester(private val context: Context) {

    fun showUserConfirmCredentialDialog(
        onConfirmAction: () -> Unit,
        onDenyOrCancelAction: () -> Unit
    ) {
        VkBaseAlertDialog.Builder(context)
            .setMessage(R.string.vk_auth_use_smart_lock_data)
            .setPositiveButton(R.string.vk_auth_use_smart_lock_data_positive) { _, _ ->
                onConfirmClicked(onConfirmAction)
            }
            .setNegativeButton(R.string.vk_auth_use_smart_lock_data_negative) { _, _ ->
                onDenyClicked(onDenyOrCancelAction)
            }
            .setOnCancelListener {
                // Cancel reuses the deny callback, so the caller cannot tell a refusal from a
                // dismissal.
                onCancelClicked(onDenyOrCancelAction)
            }
            .setCancelable(true)
            .create()
            .show()
    }

    private fun onConfirmClicked(onConfirmAction: () -> Unit) {
        onConfirmAction()
    }

    private fun onDenyClicked(onDenyOrCancelAction: () -> Unit) {
        onDenyOrCancelAction()
    }

    private fun onCancelClicked(onDenyOrCancelAction: () -> Unit) {
        onDenyOrCancelAction()
    }
}
