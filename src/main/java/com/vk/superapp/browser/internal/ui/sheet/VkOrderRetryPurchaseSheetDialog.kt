/*
 * Shows a bottom sheet with two choices, continue playing or retry the purchase, and reports the
 * choice through Callback. Each button calls its callback method first and then dismisses the
 * sheet stored by show. Cancelling the sheet reports onDismiss instead.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.R

internal class VkOrderRetryPurchaseSheetDialog(
    private val context: Context,
    private val callback: Callback
) {
    /**
     * Assigned when show builds the sheet; the button handlers dismiss through it.
     */
    private var sheet: ModalBottomSheet? = null

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_order_retry_purchase_dialog, null, false)

        val continuePlayingButton = view.findViewById<Button>(R.id.continue_playing_button)
        continuePlayingButton.setOnClickListener { onContinuePlayingClick(it) }

        val retryButton = view.findViewById<Button>(R.id.retry_button)
        retryButton.setOnClickListener { onRetryClick(it) }

        sheet = ModalBottomSheet.Builder(context)
            .setView(view)
            .withFullWidthView()
            .setOnCancelListener { callback.onDismiss() }
            .show("retry_purchase")
    }

    /**
     * Notifies the callback before dismissing, the same order as onRetryClick.
     */
    private fun onContinuePlayingClick(view: View) {
        callback.onContinuePlaying()
        sheet?.dismiss()
    }

    private fun onRetryClick(view: View) {
        callback.onRetry()
        sheet?.dismiss()
    }

    /**
     * Exactly one method fires per interaction: a button choice or a cancel.
     */
    interface Callback {
        fun onContinuePlaying()
        fun onRetry()
        fun onDismiss()
    }

    companion object
}
