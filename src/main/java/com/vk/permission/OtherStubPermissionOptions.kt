/*
 * Holds a title string resource, a visibility flag defaulting to true and an optional click
 * action.
 */
package com.vk.permission

import androidx.annotation.StringRes

class OtherStubPermissionOptions(
    @StringRes val titleResId: Int,
    val isVisible: Boolean = true,
    val action: (() -> Unit)?,
)
