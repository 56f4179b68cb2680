/*
 * Confirmation sheet whose layout is built in customView and installed in onCreateDialog before
 * the base dialog is created. Subclasses supply the main content and the action label through
 * abstract hooks. They may also add bottom content, a dismiss button or a vertical button layout
 * through the open hooks. Each button reports to callback and then dismisses the sheet, while a
 * cancel reports through onCancel.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.ui.R
import com.vk.palette.VkThemeHelperBase

abstract class VkConfirmationBottomSheetDialog : ModalBottomSheet() {

    /**
     * These three are assigned by customView from the inflated layout and stay null until it runs.
     */
    protected var buttons: ViewGroup? = null
    protected var actionButton: TextView? = null
    protected var dismissButton: TextView? = null
    /**
     * Optional. Every button handler and the cancel path check it for null before calling it.
     */
    var callback: Callback? = null

    protected open fun getDismissButtonText(): String = getString(R.string.vk_bottomsheet_confirmation_cancel)

    protected open fun getDismissButtonColor(context: Context): Int =
        VkThemeHelperBase.resolveColor(context, R.attr.vk_button_secondary_foreground)

    protected open fun showButtonsVertical(): Boolean = false

    protected abstract fun getActionButtonText(): String

    protected open fun needToShowActionButton(): Boolean = true

    protected open fun needToShowDismissButton(): Boolean = false

    /**
     * customView runs here, so the hooks it calls must work before the dialog exists. A null
     * result skips setCustomView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView()?.let {
            setCustomView(it, useBackground = false)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View

    protected open fun createBottomContentView(inflater: LayoutInflater, container: ViewGroup): View? = null

    /**
     * A cancel goes to callback.onCancel, which is separate from the two button callbacks.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancel()
    }

    private fun onDismissButtonClick(view: View) {
        callback?.onDismissClick()
        dismiss()
    }

    private fun onActionButtonClick(view: View) {
        callback?.onActionClick()
        dismiss()
    }

    protected open fun customView(): View? {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            if (showButtonsVertical()) {
                R.layout.vk_bottom_sheet_confirmation_vertical_buttons
            } else {
                R.layout.vk_bottom_sheet_confirmation
            },
            null,
            false)
        // The subclass content is added to the content frame, and any bottom content is added to
        // bottom_content.
        val rootView = view.findViewById<FrameLayout>(R.id.content)
        actionButton = view.findViewById(R.id.positive_button)
        dismissButton = view.findViewById(R.id.negative_button)
        buttons = view.findViewById(R.id.buttons_container)
        rootView.addView(createContentView(inflater, rootView))
        val bottomContentView = createBottomContentView(inflater, rootView)
        if (bottomContentView != null) {
            view.findViewById<LinearLayout>(R.id.bottom_content).addView(bottomContentView)
        }
        // The divider is hidden when either button is hidden, so it shows only when both buttons
        // are shown.
        if (needToShowActionButton()) {
            actionButton?.setText(getActionButtonText())
        } else {
            actionButton?.visibility = View.GONE
            view.findViewById<View>(R.id.buttons_divider).visibility = View.GONE
        }
        if (!needToShowDismissButton()) {
            dismissButton?.visibility = View.GONE
            view.findViewById<View>(R.id.buttons_divider).visibility = View.GONE
        } else {
            dismissButton?.text = getDismissButtonText()
            dismissButton?.setTextColor(getDismissButtonColor(view.context))
            dismissButton?.setOnClickListener(::onDismissButtonClick)
        }
        // When neither button is shown, the whole buttons container is hidden.
        if (!needToShowActionButton() && !needToShowDismissButton()) {
            buttons?.visibility = View.GONE
        }
        // The action click listener is attached even when the action button is hidden.
        actionButton?.setOnClickListener(::onActionButtonClick)
        return view
    }

    interface Callback {
        fun onCancel() {}
        fun onDismissClick() {}
        /**
         * The only member without a default body, so every implementer must handle the action
         * click.
         */
        fun onActionClick()
    }

}
