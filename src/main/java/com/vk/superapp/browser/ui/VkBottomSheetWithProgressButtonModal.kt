/*
 * Shows a modal bottom sheet with a title, an optional icon and two buttons, all taken from
 * Params. Params must be set before the dialog is created, because onCreateDialog reads it only
 * then. The dismiss button reports a negative click and closes the sheet, and a cancel reports
 * onCancel. The confirm button reports a positive click, starts the button's progress and disables
 * dismiss, but leaves the sheet open for the caller to close.
 */
package com.vk.superapp.browser.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.view.ProgressButton
import com.vk.extensions.view
import com.vk.superapp.browser.R

class VkBottomSheetWithProgressButtonModal : ModalBottomSheet() {

    /**
     * While null, the layout's own texts stay and no callback fires.
     */
    var params: Params? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        params?.callback?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_bottom_sheet_with_progress, null, false)
        // The !! calls require the inflated layout to contain every one of these ids.
        val title: TextView = view.view<TextView>(R.id.dialog_title)!!
        val icon: AppCompatImageView = view.view<AppCompatImageView>(R.id.dialog_icon)!!
        params?.iconRes?.let {
            icon.setImageDrawable(it)
        }
        val btnDismiss: Button = view.view<Button>(R.id.dialog_dismiss)!!
        val btnConfirm: ProgressButton = view.view<ProgressButton>(R.id.dialog_confirm)!!

        params?.let { title.text = it.title }
        params?.let { btnDismiss.text = it.negativeButtonText }
        btnDismiss.setOnClickListenerWithLock {
            params?.callback?.onNegativeButtonClicked()
            dismiss()
        }
        params?.let { btnConfirm.setText(it.positiveButtonText) }
        // The sheet is not dismissed here; whoever handles onPositiveButtonClicked must close it,
        // since the dismiss button is disabled.
        btnConfirm.setOnClickListenerWithLock {
            params?.callback?.onPositiveButtonClicked()
            btnConfirm.showProgress(true)
            btnDismiss.isEnabled = false
        }
        setCustomView(view)
        return super.onCreateDialog(savedInstanceState)
    }

    data class Params(
        val title: String,
        val iconRes: Drawable?,
        val positiveButtonText: String,
        val negativeButtonText: String,
        val callback: Callback
    )

    interface Callback {

        fun onPositiveButtonClicked()

        fun onNegativeButtonClicked()

        fun onCancel()
    }
}
