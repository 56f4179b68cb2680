/*
 * Asks the user to confirm deleting a notification, using a custom layout with a delete view and a
 * close view. onAttach resolves the listener from the parent fragment, and onDetach drops it
 * again. onCreateDialog wires the delete view to notify the listener and then dismiss, and the
 * close view to dismiss only.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.databinding.DialogNotificationDeleteCdpBinding

/**
 * The listener is the parent fragment, so it is found again when the system recreates the
 * fragment; it is told only about delete, not about close.
 */
class DiSettingsDeleteNotificationDialog : DialogFragment() {
    private val viewBinding: DialogNotificationDeleteCdpBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Nullable: it stays null until attach, and also when the parent does not implement the
     * interface, in which case delete only closes the dialog.
     */
    private var listener: IDeleteNotificationDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? IDeleteNotificationDialogListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment has no activity; the binding's first use
        // below inflates the layout.
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            viewBinding.textViewDelete.setOnClickListener {
                // The callback fires before dismiss, while the listener reference is still held.
                listener?.onNotificationDeleteConfirm()
                this.dialog?.dismiss()
            }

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
