package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment that tells its tracker when it opens and when it closes.
 */
open class BaseModalDialogFragment : AppCompatDialogFragment() {

    var tracker: TrackingEventDelegate? = null

    private var isOpen = false

    override fun onStart() {
        super.onStart()
        if (!isOpen) {
            isOpen = true
            tracker?.onDialogFragmentOpen()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isOpen) {
            isOpen = false
            tracker?.onDialogFragmentClose()
        }
    }

    interface TrackingEventDelegate {
        fun onDialogFragmentOpen()
        fun onDialogFragmentClose()
    }
}
