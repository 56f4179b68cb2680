/*
 * Shows a non-cancelable platform AlertDialog with a rationale message and two buttons, all read
 * from arguments stored in the fragment's Bundle. The companion's show builds the fragment through
 * newInstance and shows it under a fixed tag. showAllowingStateLoss then drops the request if
 * state has already been saved. Both buttons go to GdprRationaleDialogListener, with the hosting
 * activity as host.
 */
package com.vk.permission

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Build
import android.os.Bundle

class GdprRationaleDialogFragment : DialogFragment(), GdprDialog {

    companion object {

        fun newInstance(args: GdprRationaleDialogFragmentArgs): GdprRationaleDialogFragment {
            return GdprRationaleDialogFragment().apply {
                arguments = args.toBundle()
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            args: GdprRationaleDialogFragmentArgs,
        ): GdprRationaleDialogFragment? {
            // Returns null when a dialog with this tag is already in the manager, so repeated
            // calls do not stack dialogs.
            if (fragmentManager.findFragmentByTag("com.vk.permission.GdprRationaleDialogFragment") is GdprRationaleDialogFragment) return null

            return GdprRationaleDialogFragment.newInstance(args).apply {
                showAllowingStateLoss(fragmentManager, "com.vk.permission.GdprRationaleDialogFragment")
            }
        }
    }

    /**
     * Set in onSaveInstanceState. Below API 26 it is the only saved-state check, because the
     * manager's isStateSaved check is skipped there.
     */
    private var stateSaved = false

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // Throws when the fragment was created without arguments, as happens when newInstance is
        // bypassed.
        val args = arguments?.let { GdprRationaleDialogFragmentArgs.fromBundle(it) } ?: throw IllegalArgumentException("No arguments.")

        val listener = GdprRationaleDialogListener(ActivityHost(activity), args) { dismiss() }
        return AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(args.rationaleMsg)
            .setPositiveButton(args.positiveButtonText, listener)
            .setNegativeButton(args.negativeButtonText, listener)
            .create()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onSaveInstanceState(outState: Bundle?) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // FragmentManager.isStateSaved is only available from API 26 (O), hence the version guard.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && manager.isStateSaved) {
            return
        }

        if (stateSaved) {
            return
        }

        // Showing after the state is saved would throw, so both guards above return without
        // showing anything.
        show(manager, tag)
    }
}
