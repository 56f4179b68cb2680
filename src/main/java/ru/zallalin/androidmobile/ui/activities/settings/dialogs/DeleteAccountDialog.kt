/*
 * Asks the user to confirm deleting the account, using a custom layout with a delete view and a
 * close view. onAttach takes the parent fragment as the listener. onCreateDialog logs a popup view
 * and wires the two views. onDetach clears the listener again, so a detached fragment holds no
 * reference to its parent.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.databinding.DialogAccountDeleteBinding

/**
 * The listener is the parent fragment, so it is found again when the system recreates the
 * fragment; only the delete action reaches it, while closing tells it nothing.
 */
class DeleteAccountDialog : DialogFragment() {
    private val viewBinding: DialogAccountDeleteBinding by viewBinding(CreateMethod.INFLATE)

    private var listener: IDeleteAccountDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent does not implement the interface; delete then only closes the
        // dialog.
        listener = parentFragment as? IDeleteAccountDialogListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val block = BlockElement(BlockType.POPUP, BlockAttribute.DELETE_ACC_CONFIRM)
        // Sent each time the dialog is built, so a recreated fragment reports the popup again.
        analytics.sendPopupView(block)
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            viewBinding.textViewDelete.setOnClickListener {
                // The listener is called while the dialog is still showing; dismissing afterwards
                // removes the fragment, which ends in onDetach clearing the listener.
                listener?.onAccountDeleteConfirm()
                this.dialog?.dismiss()
            }

            viewBinding.textViewClose.setOnClickListener {
                this.dialog?.dismiss()
            }

            builder.setView(viewBinding.root)
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    interface IDeleteAccountDialogListener {
        fun onAccountDeleteConfirm()
    }
}
