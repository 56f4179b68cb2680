package com.vk.superapp.bridges.dto

/**
 * An alert the kit asks the app to show.
 */
sealed class VkAlertData {

    data class Dialog(
        val title: String?,
        val message: String?,
        val cancellationAction: Action?
    ) : VkAlertData()

    data class Action(val title: String)

    interface DialogCallback {
        /**
         * The alert was closed by its cancellation action or dismissed.
         */
        fun onCancel() = Unit
    }
}
