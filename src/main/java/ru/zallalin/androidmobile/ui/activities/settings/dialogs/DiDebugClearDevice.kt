/*
 * Debug confirmation for removing all devices. OK notifies the optional listener and then cancels
 * the dialog, and Cancel only cancels it. The OK button is recolored in onStart, after the dialog
 * has been shown.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class DiDebugClearDevice(private val listener: IAllDeviceRemoveDialogListener?) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog first; only then does getButton return a view to recolor.
        // onCreateDialog always returns an AlertDialog, so the cast succeeds.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Title, message and Cancel text come from resource ids; only the OK text is looked up
        // through localizationHelper.
        builder.setTitle(R.string.debug_title_btn_delete_all_device)
                .setMessage(R.string.debug_title_btn_delete_all_device_desc)
                .setPositiveButton(localizationHelper.getStringByResId(R.string.ok_button)
                ) { dialog, _ ->
                    listener?.onAllDeviceRemoveConfirm()
                    // A null listener makes OK behave like Cancel.
                    dialog?.cancel()
                }.setNegativeButton(R.string.cancel_button
                ) { dialog, _ ->
                    dialog?.cancel()
                }
        return builder.create()
    }

    interface IAllDeviceRemoveDialogListener {
        fun onAllDeviceRemoveConfirm()
    }
}
