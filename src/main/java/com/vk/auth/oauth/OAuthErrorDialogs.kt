package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog

/**
 * Shows the generic sign-in error in an alert.
 */
internal class CommonErrorDialog(private val context: Context) : () -> Unit {
    override fun invoke() = showOAuthError(context, context.getString(R.string.vk_common_error))
}

/**
 * Shows the error of a failed outside sign-in in an alert, with the text the error carries.
 */
internal class ExternalErrorDialog(private val context: Context, private val throwable: Throwable) : () -> Unit {
    override fun invoke() = showOAuthError(context, VkAuthErrorsUtils.getDetailedError(context, throwable).text)
}

internal typealias SberErrorDialog = ExternalErrorDialog

internal typealias EsiaErrorDialog = ExternalErrorDialog

private fun showOAuthError(context: Context, message: String) {
    VkBaseAlertDialog.Builder(context)
        .setTitle(context.getString(R.string.vk_auth_error))
        .setMessage(message)
        .setPositiveButton(R.string.vk_ok) { _, _ -> }
        .show()
}
