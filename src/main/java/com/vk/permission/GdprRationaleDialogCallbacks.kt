package com.vk.permission

/**
 * Told when the user turns the rationale dialog down, with the request it was shown for.
 */
interface GdprRationaleDialogCallbacks {
    fun onGdprRationaleDialogDismiss(requestCode: Int, permissions: Array<String>)
}
