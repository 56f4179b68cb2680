/*
 * Shows a confirm/cancel dialog for a profile and reports the user's choice to the parent fragment
 * through Listener. newInstance stores the profile in the arguments. onAttach picks up the
 * listener, onCreateDialog wires both buttons, and onDismiss reports cancel for any close that no
 * button answered. The answered flag is the state shared by the button handlers and onDismiss. It
 * must be set before the dialog is dismissed, because dismissing calls onDismiss.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.databinding.DialogAgeConfirmBinding

/**
 * The profile to switch to travels in the arguments and the listener is the parent fragment, so
 * both are found again when the system recreates the fragment.
 */
class ConfirmAgeDialog : DialogFragment() {
    private val viewBinding: DialogAgeConfirmBinding by viewBinding(CreateMethod.INFLATE)
    private var listener: Listener? = null
    /**
     * Either button sets this before dismissing, so the dismissal that follows does not send a
     * second cancel on top of the button's own callback.
     */
    private var answered = false

    /**
     * Read from the arguments on every access. It is null when no arguments were set or no profile
     * is stored under the key, and that null is passed to onPermissionConfirm as is.
     */
    private val profile: ProfileInfo?
        get() = arguments?.getParcelable(EXTRA_PROFILE)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when there is no parent fragment or it does not implement Listener. Every callback
        // then goes through a safe call and is dropped.
        listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment has no activity. The first use of viewBinding below inflates
        // the layout.
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            viewBinding.buttonCancel.setOnClickListener { _ ->
                answered = true
                listener?.onPermissionCancel()
                this.dialog?.dismiss()
            }

            viewBinding.buttonConfirm.setOnClickListener { _ ->
                answered = true
                listener?.onPermissionConfirm(profile)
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
        if (!answered) listener?.onPermissionCancel()
    }

    interface Listener {
        fun onPermissionConfirm(profile: ProfileInfo?)
        fun onPermissionCancel()
    }

    companion object {
        private const val EXTRA_PROFILE = "EXTRA_PROFILE"

        fun newInstance(profile: ProfileInfo) =
            ConfirmAgeDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PROFILE, profile)
                }
            }
    }
}
