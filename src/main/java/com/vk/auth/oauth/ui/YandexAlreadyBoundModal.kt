/*
 * Shows a modal bottom sheet with an error icon, a close icon, a title and a message about an ID
 * already bound to another Yandex ID. It offers two stacked buttons that pass navigation to the
 * injected SignUpRouter. One records a funnel event and opens phone entry, the other opens
 * support, and the sheet is shown under a fixed tag.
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

class YandexAlreadyBoundModal(private val router: SignUpRouter) {

    fun open(activity: Activity) {
        val scamIcon = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val modalCloseIcon = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)

        val modalDelegate = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)

        // The variable is declared as a nullable var before building so the close-icon listener
        // can capture it. That listener fires only after a tap, by which point the variable holds
        // the result of show.
        var dialog: ModalBottomSheet? = null
        dialog = ModalBottomSheet.Builder(activity, modalDelegate)
            .styledSak()
            .setIcon(scamIcon)
            .setEndDrawable(modalCloseIcon)
            .setOnEndClickListener { dialog?.dismiss() }
            .setTitle(R.string.vk_auth_id_already_bound_to_another_yandex_id_modal_title)
            .verticalButtons()
            .setMessage(activity.getString(R.string.vk_auth_id_already_bound_to_another_yandex_id_modal_subtitle))
            .setPositiveButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                // The funnel event is recorded before navigation, so it is logged even if opening
                // phone entry fails.
                RegistrationFunnel.onYandexIdNewNumberClick()
                router.openEnterPhone()
            }
            .setNegativeButton(R.string.vk_auth_sign_up_account_unavailable_go_to_support) {
                // This opens support with the already-used-phone reason.
                router.openSupport(SupportReason.AlreadyUsedPhone(true, ""))
            }
            .show("YandexVkIDAlreadyBound")
    }
}
