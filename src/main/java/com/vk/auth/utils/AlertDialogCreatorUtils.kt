package com.vk.auth.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.vk.auth.uierrors.UiErrorData

/**
 * Shows a plain alert: a title, a message and one button that closes it.
 */
object AlertDialogCreatorUtils {

    fun showAlertDialog(context: Context, @StringRes titleRes: Int, @StringRes messageRes: Int, @StringRes buttonRes: Int) {
        AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(buttonRes, null)
            .show()
    }

    /**
     * An API error's alert: its title and message, and a button that closes it.
     */
    fun showAlertDialog(context: Context, data: UiErrorData.Alert) {
        AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(data.message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
