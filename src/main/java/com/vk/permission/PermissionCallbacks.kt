/*
 * Bundles the required and all-permissions arrays, two nullable list callbacks, and a string
 * resource id defaulting to 0.
 */
package com.vk.permission

import androidx.annotation.StringRes

class PermissionCallbacks(
    val requiredPermissions: Array<String>,
    val allPermissions: Array<String>,
    val positiveCallback: ((List<String>) -> Unit)?,
    val negativeCallback: ((List<String>) -> Unit)?,
    @StringRes val rationaleSettingsResId: Int = 0,
)
