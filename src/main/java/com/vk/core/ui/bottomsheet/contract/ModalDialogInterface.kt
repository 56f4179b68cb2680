/*
 * Declares the contracts a modal bottom sheet uses to report showing, cancelling and button
 * clicks, plus the button model. ModalOnClickListener holds a positive and a negative ModalButton
 * and runs the matching action when it receives a click code. Its cancel, dismiss and key hooks do
 * nothing; the key hook returns false, so subclasses override only what they need.
 */
package com.vk.core.ui.bottomsheet.contract

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.annotation.StringRes
import com.vk.core.ui.bottomsheet.ModalBottomSheet

interface ModalDialogInterface {

    interface OnShowListener {
        fun onShow(bottomSheet: ModalBottomSheet)
    }

    interface OnCancelListener {
        fun onCancel()
    }

    fun interface OnClickListener {
        fun onClick(which: Int)
    }

    open class ModalOnClickListener(
        val positive: ModalButton,
        val negative: ModalButton
    ) : OnClickListener, DialogInterface.OnKeyListener, DialogInterface.OnDismissListener, OnCancelListener {

        override fun onCancel() = Unit

        /**
         * Only the positive and negative codes run an action; other codes, or a button whose
         * action is null, do nothing.
         */
        override fun onClick(which: Int) {
            when (which) {
                BUTTON_POSITIVE -> positive.action?.invoke()
                BUTTON_NEGATIVE -> negative.action?.invoke()
            }
        }

        override fun onDismiss(dialog: DialogInterface?) {}

        override fun onKey(
            dialog: DialogInterface?,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            return false
        }
    }

    companion object {
        /**
         * Click codes are negative numbers, so they stay separate from non-negative list item
         * positions.
         */
        const val BUTTON_POSITIVE = -1
        const val BUTTON_NEGATIVE = -2
        const val BUTTON_MORE = -3
        const val BUTTON_SECONDARY_POSITIVE = -4
        const val BUTTON_SECONDARY_NEGATIVE = -5
    }

    class ModalButton(
        @StringRes val textId: Int,
        val action: (() -> Unit)? = null
    )
}
