package com.vk.permission

import android.os.Bundle

/**
 * What the rationale dialog shows and the permission request its positive button starts.
 */
class GdprRationaleDialogFragmentArgs(
    val requestCode: Int,
    val permissions: Array<String>,
    val rationaleMsg: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
) {

    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_REQUEST_CODE, requestCode)
        putStringArray(KEY_PERMISSIONS, permissions)
        putString(KEY_RATIONALE_MSG, rationaleMsg)
        putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText)
        putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText)
    }

    companion object {
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_PERMISSIONS = "permissions"
        private const val KEY_RATIONALE_MSG = "rationale_msg"
        private const val KEY_POSITIVE_BUTTON_TEXT = "positive_button_text"
        private const val KEY_NEGATIVE_BUTTON_TEXT = "negative_button_text"

        fun fromBundle(bundle: Bundle): GdprRationaleDialogFragmentArgs = GdprRationaleDialogFragmentArgs(
            bundle.getInt(KEY_REQUEST_CODE),
            bundle.getStringArray(KEY_PERMISSIONS) ?: emptyArray(),
            bundle.getString(KEY_RATIONALE_MSG).orEmpty(),
            bundle.getString(KEY_POSITIVE_BUTTON_TEXT).orEmpty(),
            bundle.getString(KEY_NEGATIVE_BUTTON_TEXT).orEmpty(),
        )
    }
}
