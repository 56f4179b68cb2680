/*
 * Shows a bottom sheet that asks the user to confirm a phone number, with the number shown in the
 * title. Each call to open creates its own PhoneConfirmationPresenter. That presenter supplies the
 * sheet's stat tracker and handles both buttons: confirm starts phone validation, and the other
 * button returns to phone entry.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.common.R
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.getDrawableWithTintWithAttrRes
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.ext.styledSak

internal class PhoneConfirmationModal(
    private val phone: String,
    private val sid: String
) {

    fun open(activity: Activity, finishActivityOnDismiss: Boolean = false) {
        val presenter = PhoneConfirmationPresenter(sid, phone, activity)

        // Declared before it is assigned so the close-icon listener can capture it. The listener
        // only reads it on a click, which happens after show has returned and the variable holds
        // the sheet.
        var modalWindow: ModalBottomSheet? = null
        modalWindow = ModalBottomSheet.Builder(activity, presenter.provideTracker())
            .styledSak()
            .setIcon(activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_phone_outline_56, R.attr.vk_landing_primary_button_background))
            .setEndDrawable(activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon))
            .setOnCancelListener {
                // Cancelling finishes the host activity only when the caller asked for that. With
                // the default false, the activity stays open under the dismissed sheet.
                if (finishActivityOnDismiss) {
                    activity.finish()
                }
            }
            .setOnEndClickListener {
                modalWindow?.dismiss()
            }
            .setTitle(
                activity.getString(
                    R.string.vk_service_phone_confirmation_title,
                    VkPhoneFormatUtils.replacePhoneAsterisks(phone)
                )
            )
            .verticalButtons()
            .setMessage(activity.getString(R.string.vk_service_phone_confirmation_message))
            .setPositiveButton(R.string.vk_service_validation_confirmation_confirm) {
                // The sheet is not dismissed here; the presenter's progress dialog and the routing
                // take over from this point.
                presenter.openPhoneValidationScreen()
            }
            .setNegativeButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                presenter.openEnterPhoneScreen()
            }
            .show("PhoneConfirmation")
    }
}
