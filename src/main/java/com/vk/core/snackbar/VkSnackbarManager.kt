/*
 * Decides which snackbar may be on screen. It keeps one current record and at most one pending
 * record, both guarded by lock, and runs timeouts as main-looper messages whose obj is the record.
 * show on a new callback queues it as pending and asks the current one to dismiss with
 * Consecutive. onDismissed then promotes the pending one. The expected order is show, then the
 * callback reports onShown to arm the timer, then it reports onDismissed once it is gone.
 */
package com.vk.core.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

object VkSnackbarManager {

    /**
     * Timeout messages carry their record as obj, so removeCallbacksAndMessages(record) cancels
     * only that record's timer.
     */
    private val handler = Handler(Looper.getMainLooper()) { message -> onTimeoutMessage(message) }
    private val lock = Any()
    /**
     * current is the record being shown, and pending waits until current reports onDismissed. Both
     * are read and written under lock.
     */
    private var currentRecord: VkSnackbarRecord? = null
    private var pendingRecord: VkSnackbarRecord? = null

    /**
     * A duration equal to SHOW_FOREVER posts no timeout message, so the snackbar stays until
     * something dismisses it.
     */
    const val SHOW_FOREVER = -1L
    const val SHOW_DURATION = 4000L

    fun dismiss(callback: Callback, hideReason: VkSnackbar.HideReason) {
        synchronized(lock) {
            when {
                isCurrentRecord(callback) -> dismissRecord(currentRecord, hideReason)
                // A callback still waiting in pendingRecord is also sent dismiss.
                pendingRecord?.matchesCallback(callback) ?: false -> {
                    dismissRecord(pendingRecord, hideReason)
                }
            }
        }
    }

    fun dismissCurrent() {
        dismissRecord(currentRecord, VkSnackbar.HideReason.Manual)
    }

    fun isCurrent(callback: Callback): Boolean {
        var result: Boolean
        synchronized(lock) { result = isCurrentRecord(callback) }
        return result
    }

    /**
     * True when the callback is shown now or is the one queued to show next.
     */
    fun isCurrentOnNext(callback: Callback): Boolean {
        var result: Boolean
        synchronized(lock) {
            result = isCurrentRecord(callback)
            if (!result) pendingRecord?.matchesCallback(callback)?.let { result = it }
        }
        return result
    }

    fun onDismissed(callback: Callback) {
        synchronized(lock) {
            if (isCurrentRecord(callback)) {
                currentRecord = null
                // Promotion: the pending record becomes current and its callback is asked to show.
                // If that callback was collected, nothing is current.
                pendingRecord?.let { pendingRecord ->
                    currentRecord = pendingRecord
                    this.pendingRecord = null
                    val currentCallback = currentRecord!!.callbackRef.get()
                    if (currentCallback != null) currentCallback.show() else currentRecord = null
                }
            }
        }
    }

    fun onShown(callback: Callback) {
        synchronized(lock) {
            if (isCurrentRecord(callback)) {
                // Cancelling first keeps a single timer per record even if onShown arrives twice.
                handler.removeCallbacksAndMessages(currentRecord)
                val durationInfimity = (currentRecord?.duration ?: SHOW_DURATION) == SHOW_FOREVER
                if (!durationInfimity) {
                    val delay = currentRecord?.duration ?: SHOW_DURATION
                    handler.sendMessageDelayed(Message.obtain(handler, 0, currentRecord), delay)
                }
            }
        }
    }

    fun pauseTimeout(callback: Callback) {
        synchronized(lock) {
            // Only the first call made while unpaused cancels the timer, so later calls change
            // nothing.
            if (isCurrentRecord(callback) && currentRecord?.paused != true) {
                currentRecord?.paused = true
                handler.removeCallbacksAndMessages(currentRecord)
            }
        }
    }

    fun restoreTimeoutIfPaused(callback: Callback) {
        synchronized(lock) {
            if (!isCurrentRecord(callback)) return

            // The timer restarts with the full duration, not the time left. A 4000 ms record
            // paused after 3000 ms waits another 4000 ms.
            if (currentRecord?.paused == true) {
                currentRecord?.paused = false
                handler.removeCallbacksAndMessages(currentRecord)
                val durationInfimity = (currentRecord?.duration ?: SHOW_DURATION) == SHOW_FOREVER
                if (!durationInfimity) {
                    val delay = currentRecord?.duration ?: SHOW_DURATION
                    handler.sendMessageDelayed(Message.obtain(handler, 0, currentRecord), delay)
                }
            }
        }
    }

    fun show(callback: Callback, timeout: Long) {
        synchronized(lock) {
            when {
                // Showing the current callback again only restarts its timer with the stored
                // duration. The timeout argument is not used in this branch.
                isCurrentRecord(callback) -> {
                    handler.removeCallbacksAndMessages(currentRecord)
                    val durationInfimity = (currentRecord?.duration ?: SHOW_DURATION) == SHOW_FOREVER
                    if (!durationInfimity) {
                        val delay = currentRecord?.duration ?: SHOW_DURATION
                        handler.sendMessageDelayed(Message.obtain(handler, 0, currentRecord), delay)
                    }
                }
                else -> {
                    // A newer show replaces any earlier pending record.
                    pendingRecord = VkSnackbarRecord(callback, timeout)
                    // dismissRecord returns false when nothing is current or the current callback
                    // was collected, and then the pending record is promoted at once. Example:
                    // show(A) with nothing current shows A now. show(B) while A is current sends A
                    // dismiss(Consecutive), and B waits for onDismissed(A).
                    if (currentRecord?.let { dismissRecord(it, VkSnackbar.HideReason.Consecutive) } != true) {
                        currentRecord = null
                        pendingRecord?.let { pendingRecord ->
                            currentRecord = pendingRecord
                            this.pendingRecord = null
                            val currentCallback = currentRecord!!.callbackRef.get()
                            if (currentCallback != null) currentCallback.show() else currentRecord = null
                        }
                    }
                }
            }
        }
    }

    private fun onTimeoutMessage(message: Message): Boolean {
        if (message.what == 0) {
            val currentRecord = message.obj as VkSnackbarRecord
            synchronized(lock) {
                // The identity check drops a message whose record is neither current nor pending.
                // Only what 0 is reported as handled.
                if (this.currentRecord === currentRecord || this.pendingRecord === currentRecord) {
                    dismissRecord(currentRecord, VkSnackbar.HideReason.Timeout)
                }
            }
            return true
        }
        return false
    }

    /**
     * Returns true only when a live callback was told to dismiss. The record itself is cleared
     * later, in onDismissed.
     */
    private fun dismissRecord(currentRecord: VkSnackbarRecord?, hideReason: VkSnackbar.HideReason) : Boolean {
        if (currentRecord != null) {
            val callback = currentRecord.callbackRef.get()
            if (callback != null) {
                this.handler.removeCallbacksAndMessages(callback)
                callback.dismiss(hideReason)
                return true
            }
        }
        return false
    }

    private fun isCurrentRecord(callback: Callback) = currentRecord?.matchesCallback(callback) ?: false

    interface Callback {
        fun dismiss(hideReason: VkSnackbar.HideReason)
        fun show()
    }

    private class VkSnackbarRecord(callback: Callback, duration: Long) {
        /**
         * Weak reference, so the manager does not keep a snackbar alive. Once it is collected,
         * matchesCallback is false for every callback.
         */
        val callbackRef = WeakReference(callback)
        val duration = duration
        var paused = false

        fun matchesCallback(callback: Callback) : Boolean {
            return callbackRef.get() == callback
        }
    }
}
