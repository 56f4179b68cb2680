package com.vk.superapp.bridges.dto

import androidx.annotation.DrawableRes

/**
 * A bottom sheet a mini app's page asks for, with the user's answers.
 */
class WebAppBottomSheetData private constructor(
    @DrawableRes val icon: Int?,
    val title: String?,
    val message: String?,
    val positiveButton: Pair<String, OnButtonClickedListener>?,
    val negativeButton: Pair<String, OnButtonClickedListener>?,
    val onCancelListener: OnCancelListener?
) {

    interface OnClickListener {
        fun onPositive()
        fun onNegative()
        fun onCancel()
    }

    interface OnButtonClickedListener {
        fun onClicked()
    }

    interface OnCancelListener {
        fun onCancel()
    }

    class Builder {
        private var icon: Int? = null
        private var title: String? = null
        private var message: String? = null
        private var positiveButton: Pair<String, OnButtonClickedListener>? = null
        private var negativeButton: Pair<String, OnButtonClickedListener>? = null
        private var onCancelListener: OnCancelListener? = null

        fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPositiveButton(text: String, listener: OnButtonClickedListener) = apply { positiveButton = text to listener }

        fun setNegativeButton(text: String, listener: OnButtonClickedListener) = apply { negativeButton = text to listener }

        fun setOnCancelListener(listener: OnCancelListener) = apply { onCancelListener = listener }

        fun build() = WebAppBottomSheetData(icon, title, message, positiveButton, negativeButton, onCancelListener)
    }
}
