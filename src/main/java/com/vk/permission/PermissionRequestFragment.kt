package com.vk.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * A fragment without a view that runs one permission request of [PermissionHelper] and removes
 * itself when the callbacks have been told.
 */
internal class PermissionRequestFragment : Fragment(), EasyPermissions.PermissionCallbacks {

    private var callbacks: PermissionCallbacks? = null
    private var rationale: String = ""
    private var requested = false

    override fun onStart() {
        super.onStart()
        val callbacks = callbacks
        // A fragment restored without its callbacks has nobody to answer.
        if (callbacks == null) {
            finish()
            return
        }
        if (!requested) {
            requested = true
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, REQUEST_CODE, *callbacks.requiredPermissions)
                    .setRationale(rationale)
                    .build()
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val callbacks = callbacks ?: return
        val context = context ?: return
        if (EasyPermissions.hasPermissions(context, *callbacks.requiredPermissions)) {
            finish()
            callbacks.positiveCallback?.invoke(perms)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val callbacks = callbacks ?: return
        val activity = activity ?: return
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val denied: () -> Unit = { callbacks.negativeCallback?.invoke(perms) }
            GoToSettinDialog(
                activity,
                perms,
                onPositiveClick = {
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                    denied()
                },
                onNegativeClick = denied
            ).apply {
                if (callbacks.rationaleSettingsResId != 0) setMessage(activity.getString(callbacks.rationaleSettingsResId))
            }.show()
        } else {
            callbacks.negativeCallback?.invoke(perms)
        }
        finish()
    }

    private fun finish() {
        callbacks = null
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "vk_permission_request"
        private const val REQUEST_CODE = 0x7c4

        fun start(activity: FragmentActivity, rationale: String, callbacks: PermissionCallbacks) {
            val fragment = PermissionRequestFragment()
            fragment.callbacks = callbacks
            fragment.rationale = rationale
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
