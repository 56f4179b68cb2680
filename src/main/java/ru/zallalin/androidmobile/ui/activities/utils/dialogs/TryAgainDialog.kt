/*
 * Shows a plain alert dialog whose title, message and only button text are all looked up through
 * localizationHelper by string resource id, and pressing that button just dismisses the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class TryAgainDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(localizationHelper.getStringByResId(R.string.dialog_try_again_title))
            .setMessage(localizationHelper.getStringByResId(R.string.dialog_try_again_message))
            .setPositiveButton(localizationHelper.getStringByResId(R.string.cancel_button)) { dialog, _ ->
                dialog.dismiss()
            }.create()
}
