package com.vk.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.vk.core.extensions.toActivitySafe
import pub.devrel.easypermissions.EasyPermissions

/**
 * Asks for runtime permissions (through EasyPermissions) and calls back once the required ones are
 * granted or denied; permissions denied for good lead to the app's settings.
 */
object PermissionHelper {

    val contactsPermissions: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)

    val requiredLocationPermissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The location permissions with the one for work in the background, which is asked for apart.
     */
    val locationPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        requiredLocationPermissions + Manifest.permission.ACCESS_BACKGROUND_LOCATION
    } else {
        requiredLocationPermissions
    }

    /**
     * Writing to the shared storage needs a permission before Android 10 only.
     */
    fun getStoragePermissions(): Array<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    } else {
        emptyArray()
    }

    fun allPermissionGranted(context: Context, permissions: Array<String>): Boolean =
        EasyPermissions.hasPermissions(context, *permissions)

    /**
     * @param rationaleRes - why the app asks, shown when the system advises it
     * @param settingsRationaleRes - shown with the way to the settings, once the permissions are denied for good
     */
    fun checkAndRequestPermissionsWithCallback(
        context: Context?,
        permissions: Array<String>,
        @StringRes rationaleRes: Int,
        @StringRes settingsRationaleRes: Int,
        grantCallback: () -> Unit,
        deniedCallback: ((List<String>) -> Unit)? = null
    ) {
        context ?: return
        request(
            context,
            context.getString(rationaleRes),
            PermissionCallbacks(permissions, permissions, { grantCallback() }, deniedCallback, settingsRationaleRes)
        )
    }

    /**
     * Asks for [requiredPermissions]; [grantedListener] learns whether all of [allPermissions] are granted too.
     */
    fun checkAndRequestPermissionsWithCallback(
        context: Context?,
        requiredPermissions: Array<String>,
        allPermissions: Array<String>,
        rationale: String,
        grantedListener: (Boolean) -> Unit,
        deniedListener: ((List<String>) -> Unit)? = null
    ) {
        context ?: return
        request(
            context,
            rationale,
            PermissionCallbacks(
                requiredPermissions,
                allPermissions,
                { grantedListener(allPermissionGranted(context, allPermissions)) },
                deniedListener
            )
        )
    }

    private fun request(context: Context, rationale: String, callbacks: PermissionCallbacks) {
        if (allPermissionGranted(context, callbacks.requiredPermissions)) {
            callbacks.positiveCallback?.invoke(callbacks.requiredPermissions.toList())
            return
        }
        val activity = context.toActivitySafe() as? FragmentActivity
        if (activity == null) {
            callbacks.negativeCallback?.invoke(callbacks.requiredPermissions.filterNot { EasyPermissions.hasPermissions(context, it) })
            return
        }
        PermissionRequestFragment.start(activity, rationale, callbacks)
    }
}
