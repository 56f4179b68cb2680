package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.databinding.DialogAgeConfirmBinding

/**
 * The listener arrives through the constructor, not the arguments bundle, so it is only set when
 * the caller builds this instance directly.
 */
class ConfirmAgeDialog(private val listener: Listener) : DialogFragment() {
    private val viewBinding: DialogAgeConfirmBinding by viewBinding(CreateMethod.INFLATE)
    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the host activity as its context; without one this throws instead of
        // returning a dialog.
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            // These buttons belong to the inflated layout, not AlertDialog buttons, so each click
            // must close the dialog itself.
            viewBinding.buttonCancel.setOnClickListener { _ ->
                answered = true
                listener.onPermissionCancel()
                this.dialog?.dismiss()
            }

            viewBinding.buttonConfirm.setOnClickListener { _ ->
                answered = true
                listener.onPermissionConfirm()
                this.dialog?.dismiss()
            }

            builder.setView(viewBinding.root)
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * This runs on every dismissal; the listener gets onPermissionCancel only when neither
     * button already reported an answer.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) listener.onPermissionCancel()
    }

    interface Listener {
        fun onPermissionConfirm()
        fun onPermissionCancel()
    }
}
