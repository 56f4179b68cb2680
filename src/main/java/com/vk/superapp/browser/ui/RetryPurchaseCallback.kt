/*
 * Handles the retry-purchase sheet: retrying runs the supplied action, while continuing to play or
 * dismissing reports the given method type as denied by the user.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

public class RetryPurchaseCallback(
    private val browserView: VkBrowserView,
    private val failureType: JsApiMethodType,
    private val retryAction: () -> Unit,
): VkOrderRetryPurchaseSheetDialog.Callback {

    override fun onContinuePlaying() {
        browserView.browser.sendFailureEvent(failureType, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onDismiss() {
        // Dismiss reuses the continue path, so both send the same failure event.
        onContinuePlaying()
    }

    override fun onRetry() {
        retryAction()
    }
}
