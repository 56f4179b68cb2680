/*
 * Same error sheet as the Sber variant, built from the Tinkoff ID strings, with the Tinkoff funnel
 * event and the TinkoffVkIDAlreadyBound show tag. It is tracked as ALERT_AUTH_PHONE. The positive
 * button sends the user to enter another phone, the negative button opens support, and the close
 * icon dismisses the sheet.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SupportReason
import com.vk.core.extensions.getDrawableWithTintWithAttrRes
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.ext.styledSak

internal class TinkoffAlreadyBoundModal(
    private val router: SignUpRouter
) {

    fun open(activity: Activity) {
        val tracker = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)
        // Must exist before the builder runs because the end-click lambda captures it. It holds
        // the sheet once show returns.
        var modalWindow: ModalBottomSheet? = null
        modalWindow = ModalBottomSheet.Builder(activity, tracker)
            .styledSak()
            .setIcon(activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red))
            .setEndDrawable(activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon))
            .setOnEndClickListener {
                modalWindow?.dismiss()
            }
            .setTitle(R.string.vk_auth_id_already_bound_to_another_tinkoff_id_modal_title)
            .verticalButtons()
            .setMessage(activity.getString(R.string.vk_auth_id_already_bound_to_another_tinkoff_id_modal_subtitle))
            .setPositiveButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                // The Tinkoff-specific funnel event is sent first, then phone entry is opened
                // without a sid.
                RegistrationFunnel.onTinkoffIdNewNumberClick()
                router.openEnterPhone()
            }
            .setNegativeButton(R.string.vk_auth_sign_up_account_unavailable_go_to_support) {
                // Opens support with the same already-used-phone reason the Sber sheet passes,
                // leaving this sheet on screen.
                router.openSupport(SupportReason.AlreadyUsedPhone(true, ""))
            }
            .show("TinkoffVkIDAlreadyBound")
    }
}
