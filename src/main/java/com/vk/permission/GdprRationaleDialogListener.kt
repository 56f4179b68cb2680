/*
 * Handles both buttons of the rationale dialogs. The positive button requests the permissions from
 * args through EasyPermissions' PermissionHelper, using the host's activity or fragment. Any other
 * button notifies the host if it implements GdprRationaleDialogCallbacks and then closes the
 * dialog through the dismiss lambda.
 */
package com.vk.permission

import android.content.DialogInterface
import pub.devrel.easypermissions.helper.PermissionHelper

class GdprRationaleDialogListener(
    val host: PermissionHost,
    val args: GdprRationaleDialogFragmentArgs,
    val dismiss: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Host types other than ActivityHost and FragmentHost make no request here.
            when (host) {
                is ActivityHost -> PermissionHelper.newInstance(host.activity).directRequestPermissions(args.requestCode, *args.permissions)
                is FragmentHost -> PermissionHelper.newInstance(host.fragment).directRequestPermissions(args.requestCode, *args.permissions)
            }
        } else {
            if (host is ActivityHost && host.activity is GdprRationaleDialogCallbacks) {
                host.activity.onGdprRationaleDialogDismiss(args.requestCode, args.permissions)
            } else if (host is FragmentHost && host.fragment is GdprRationaleDialogCallbacks) {
                host.fragment.onGdprRationaleDialogDismiss(args.requestCode, args.permissions)
            }
            // Runs whether or not the host implemented the callbacks.
            dismiss()
        }
    }
}
