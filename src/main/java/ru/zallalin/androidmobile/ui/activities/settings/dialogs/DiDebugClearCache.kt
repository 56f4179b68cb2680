/*
 * Debug confirmation for deleting cached files, built from string resources with an OK button and
 * a Cancel button. OK calls the optional listener and then closes; Cancel only closes. onStart
 * recolors the OK button once the dialog exists.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class DiDebugClearCache(private val listener: ICacheRemoveDialogListener?) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, because getButton returns the button
        // only once the dialog is shown. The cast holds because onCreateDialog returns an
        // AlertDialog.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
    }

    /**
     * Silences lint's Recycle check for this method only.
     */
    @SuppressLint("Recycle")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Only the OK label goes through localizationHelper; the title, message and Cancel label
        // are plain resource ids.
        builder.setTitle(R.string.debug_title_btn_delete_cache_file)
                .setMessage(R.string.debug_title_btn_delete_cache_desc)
                .setPositiveButton(localizationHelper.getStringByResId(R.string.ok_button)
                ) { dialog, _ ->
                    listener?.onCacheRemoveConfirm()
                    // With a null listener, OK closes the dialog just as Cancel does.
                    dialog?.cancel()
                }
                .setNegativeButton(R.string.cancel_button
                ) { dialog, _ ->
                    dialog?.cancel()
                }
        return builder.create()
    }

    interface ICacheRemoveDialogListener {
        fun onCacheRemoveConfirm()
    }
}
