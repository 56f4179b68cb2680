package com.vk.auth.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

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
}
