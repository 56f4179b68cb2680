package com.vk.superapp.core.ui

import android.os.Handler
import android.os.Looper

/**
 * Shows [dialog] only when it is still wanted [delayMs] after [show], so a quick job does not make
 * it flash.
 */
class VkDelayedProgressDialog(
    private val dialog: VkDialogInterface,
    private val delayMs: Long = 300L
) {

    private val handler = Handler(Looper.getMainLooper())
    private var isShown = false
    private val showTask = Runnable {
        isShown = true
        dialog.show()
    }

    fun setOnCancelListener(listener: (VkDialogInterface) -> Unit) {
        dialog.setOnCancelListener(listener)
    }

    fun show() {
        handler.removeCallbacks(showTask)
        handler.postDelayed(showTask, delayMs)
    }

    /**
     * Hides the dialog, on the main thread.
     */
    fun dismiss() {
        handler.post { dismissNow() }
    }

    /**
     * Hides the dialog at once; call it on the main thread.
     */
    fun dismissNow() {
        handler.removeCallbacks(showTask)
        if (isShown) {
            isShown = false
            dialog.dismiss()
        }
    }
}
