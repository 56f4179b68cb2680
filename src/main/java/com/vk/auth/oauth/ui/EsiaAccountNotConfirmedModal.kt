/*
 * Shows a bottom sheet with an icon, a title, a message and two vertical buttons. The action
 * button opens an external help page through the superapp links bridge. The positive button routes
 * to phone entry through the SignUpRouter. finishActivityOnDismiss decides whether cancelling the
 * sheet or following the link also finishes the host activity.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.auth.main.SignUpRouter
import com.vk.core.extensions.getDrawableWithTintWithAttrRes
import com.vk.core.extensions.toUri
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.getSuperappLinksBridge
import com.vk.superapp.ext.styledSak

class EsiaAccountNotConfirmedModal(private val router: SignUpRouter) {

    /**
     * finishActivityOnDismiss defaults to false, so the host activity stays open unless the caller
     * asks otherwise.
     */
    fun open(activity: Activity, finishActivityOnDismiss: Boolean = false) {
        val icon = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_circle_outline_56, R.attr.vk_dynamic_red)
        val endDrawable = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val themedDialogDelegate = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.EXTERNAL_INVALID_PROFILE, false)
        // Declared before building so the close-icon listener can capture it; it stays null until
        // show returns, so the listener can dismiss only after assignment.
        var alert: ModalBottomSheet? = null

        val builder = ModalBottomSheet.Builder(activity, themedDialogDelegate).styledSak()
        alert = builder
            .setIcon(icon)
            .setEndDrawable(endDrawable)
            .setOnEndClickListener { alert?.dismiss() }
            .setTitle(R.string.vk_auth_esia_account_not_confirmed_modal_title)
            .verticalButtons()
            .setOnCancelListener { if (finishActivityOnDismiss) activity.finish() }
            .setMessage(activity.getString(R.string.vk_auth_esia_account_not_confirmed_modal_subtitle))
            .setActionButton(R.string.vk_auth_esia_account_not_confirmed_modal_positive_button_text) {
                getSuperappLinksBridge().openUri(activity, "https://www.gosuslugi.ru/help/faq/login/2".toUri())
                // Finishes the host only when requested, after the help page has been asked to
                // open.
                if (finishActivityOnDismiss) activity.finish()
            }
            .setPositiveButton(R.string.vk_auth_esia_account_not_confirmed_modal_negative_button_text) { router.openEnterPhone() }
            .show("EsiaAccountNotConfirmed")
    }

    companion object
}
