package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.databinding.DialogNotificationDeleteCdpBinding

/**
 * The listener comes from the constructor and is told only about delete, not about close.
 */
class DiSettingsDeleteNotificationDialog(private val listener: IDeleteNotificationDialogListener) : DialogFragment() {
    private val viewBinding: DialogNotificationDeleteCdpBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the host activity; if it is missing, this throws.
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            // These are plain views from the layout, so each click must dismiss the dialog itself.
            viewBinding.textViewDelete.setOnClickListener {
                listener.onNotificationDeleteConfirm()
                this.dialog?.dismiss()
            }

            // Close dismisses the dialog without notifying the listener.
            viewBinding.textViewClose.setOnClickListener {
                this.dialog?.dismiss()
            }

            builder.setView(viewBinding.root)
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    interface IDeleteNotificationDialogListener {
        fun onNotificationDeleteConfirm()
    }
}
