/*
 * The AndroidX version of the rationale dialog builds a non-cancelable AppCompat AlertDialog from
 * Bundle arguments and routes both buttons to GdprRationaleDialogListener. The companion's show
 * skips when a dialog with the same tag is already present, and otherwise shows it unless the
 * manager has already saved its state. The host is the parent fragment when there is one and the
 * activity otherwise, so the permission request and the dismiss callback go to that component.
 */
package com.vk.permission

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

class GdprRationaleDialogFragmentCompat : AppCompatDialogFragment(), GdprDialog {

    companion object {

        fun newInstance(args: GdprRationaleDialogFragmentArgs): GdprRationaleDialogFragmentCompat {
            return GdprRationaleDialogFragmentCompat().apply {
                arguments = args.toBundle()
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            args: GdprRationaleDialogFragmentArgs,
        ): GdprRationaleDialogFragmentCompat? {
            // Returns null instead of adding a second copy under the same tag.
            if (fragmentManager.findFragmentByTag("com.vk.permission.GdprRationaleDialogFragmentCompat") is GdprRationaleDialogFragmentCompat)
                return null

            return GdprRationaleDialogFragmentCompat.newInstance(args).apply {
                showAllowingStateLoss(fragmentManager, "com.vk.permission.GdprRationaleDialogFragmentCompat")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        this.isCancelable = false
        val args = arguments?.let { GdprRationaleDialogFragmentArgs.fromBundle(it) } ?: throw IllegalArgumentException("No arguments.")

        val parent = parentFragment
        // A parent fragment exists only when the dialog was added through a fragment's child
        // fragment manager.
        val host: PermissionHost = parent?.let(::FragmentHost) ?: ActivityHost(requireActivity())

        val listener = GdprRationaleDialogListener(host, args) { dismiss() }
        @Suppress("DEPRECATION")
        return AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setMessage(args.rationaleMsg)
            .setPositiveButton(args.positiveButtonText, listener)
            .setNegativeButton(args.negativeButtonText, listener)
            .create()
    }

    fun showAllowingStateLoss(fragmentManager: FragmentManager, tag: String?) {

        // Committing the show transaction after the state is saved would throw, so the dialog is
        // silently not shown.
        if (fragmentManager.isStateSaved) {
            return
        }

        show(fragmentManager, tag)
    }
}
