/*
 * Debug confirmation for deleting the localization file. OK calls the listener when there is one
 * and then cancels the dialog, while Cancel only cancels it. In onStart the shown dialog's OK
 * button gets the primary text color.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/**
 * The listener defaults to null, so the dialog can be built with no arguments; OK then only closes
 * it.
 */
class DiDebugClearLocaleFile(private val listener: ILocaleFileRemoveDialogListener? = null) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // getButton returns a button only after super.onStart has shown the dialog. The
        // AlertDialog cast matches what onCreateDialog builds.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // localizationHelper supplies just the OK label; the remaining texts are resource ids.
        builder.setTitle(R.string.debug_title_btn_delete_localization_file)
                .setMessage(R.string.debug_title_btn_delete_localization_file_desc)
                .setPositiveButton(localizationHelper.getStringByResId(R.string.ok_button)
                ) { dialog, _ ->
                    listener?.onLocaleFileRemoveConfirm()
                    dialog?.cancel()
                }.setNegativeButton(R.string.cancel_button
                ) { dialog, _ ->
                    dialog?.cancel()
                }
        return builder.create()
    }

    interface ILocaleFileRemoveDialogListener {
        fun onLocaleFileRemoveConfirm()
    }
}
