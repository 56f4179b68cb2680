package com.vk.auth.base

import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.utils.VkAuthErrorsUtils

/**
 * A sign-in screen as its presenter sees it: locks and progress, errors and dialogs.
 */
interface AuthView {

    fun setUiLocked(lock: Boolean)

    fun showProgress(show: Boolean)

    /**
     * A skipped error shows nothing; the others go to a toast or a message as the error says.
     */
    fun showError(error: VkAuthErrorsUtils.VkError) {
        when {
            error.shouldSkip -> Unit
            error.isToast -> showErrorToast(error.text)
            else -> showErrorMessage(error.text)
        }
    }

    fun showErrorMessage(message: String)

    fun showErrorToast(message: String)

    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = true,
        onCancel: (() -> Unit)? = null
    )

    fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate
}
