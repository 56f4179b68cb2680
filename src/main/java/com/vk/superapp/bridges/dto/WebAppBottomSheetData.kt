package com.vk.superapp.bridges.dto

/**
 * A bottom sheet a mini app's page asks for, with the user's answers.
 */
class WebAppBottomSheetData {

    interface OnClickListener {
        fun onPositive()
        fun onNegative()
        fun onCancel()
    }
}
