/*
 * Debug confirmation for removing both data and cache. OK calls the optional listener and then
 * cancels the dialog, while Cancel only cancels it. After the dialog is shown, the positive
 * button's text takes the primary text color.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class DiDebugClearDataAndCache(private val listener: IDataAndCacheRemoveDialogListener?) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // The color must be set after super.onStart has shown the dialog; before that, getButton
        // has no button to return. The cast works because onCreateDialog builds an AlertDialog.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // The OK label is resolved through localizationHelper, while the other texts are given as
        // resource ids for the builder to load.
        builder.setTitle(R.string.debug_title_btn_delete_data_and_cache_file)
                .setMessage(R.string.debug_title_btn_delete_data_and_cache_desc)
                .setPositiveButton(localizationHelper.getStringByResId(R.string.ok_button)
                ) { dialog, _ ->
                    listener?.onDataAndCacheRemoveConfirm()
                    // When no listener was passed, this is the only effect of OK.
                    dialog?.cancel()
                }.setNegativeButton(R.string.cancel_button
                ) { dialog, _ ->
                    dialog?.cancel()
                }
        return builder.create()
    }

    interface IDataAndCacheRemoveDialogListener {
        fun onDataAndCacheRemoveConfirm()
    }
}
