package ru.welsavia.channelone.tv1player.player

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * A fragment that shows one dialog at a time and posts work to the main thread.
 */
abstract class BaseFragment : Fragment() {

    private var dialog: Dialog? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Replaces the dialog on screen; nothing is shown while the fragment is not attached.
     */
    internal fun showDialogSafely(dialog: Dialog) {
        if (!isAdded || activity?.isFinishing != false) return
        dismissDialogIfExist()
        this.dialog = dialog
        dialog.show()
    }

    internal fun dismissDialogIfExist() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    internal fun runInMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
