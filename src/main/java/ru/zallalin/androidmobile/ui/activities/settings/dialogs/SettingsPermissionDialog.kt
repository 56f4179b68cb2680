package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.databinding.DialogSettingsPermissionBinding

/**
 * The listener is the parent fragment, so it is found again when the system recreates the
 * fragment.
 */
class SettingsPermissionDialog : DialogFragment() {

    private val viewBinding: DialogSettingsPermissionBinding by viewBinding(CreateMethod.INFLATE)

    private var listener: IPermissionDialogListener? = null

    private var answered = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? IPermissionDialogListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The AlertDialog builder needs the host activity. Without one, this throws
     * IllegalStateException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            // Кнопка Да
            viewBinding.buttonConfirm.setOnClickListener {
                answered = true
                listener?.onPermissionConfirm()
                dialog?.dismiss()
            }
            // Кнопка Нет
            viewBinding.buttonCancel.setOnClickListener {
                answered = true
                listener?.onPermissionCancel()
                dialog?.dismiss()
            }

            builder.setView(viewBinding.root)
            return builder.create()
        } ?: run {
            throw IllegalStateException("Activity cannot be null")
        }
    }

    /**
     * This runs on every dismissal, including after either button, so onPermissionCancel is
     * called here only when no button has already answered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) listener?.onPermissionCancel()
    }

    interface IPermissionDialogListener {
        fun onPermissionConfirm()
        fun onPermissionCancel()
    }
}
