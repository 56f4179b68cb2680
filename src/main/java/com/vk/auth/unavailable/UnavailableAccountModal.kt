/*
 * Builds and shows a bottom sheet telling the user their account is unavailable, with the phone
 * number colored in the message. Each open call creates a fresh UnavailableAccountPresenter. Both
 * sheet buttons share one listener that reports the press to the optional tracker and then routes
 * to the presenter's support or try-another-phone action.
 */
package com.vk.auth.unavailable

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.palette.VkThemeHelperBase
import com.vk.superapp.ext.styledSak

/**
 * Модальная шторка, информирующая человека, что его аккаунт недоступен
 */
class UnavailableAccountModal(
    private val phone: String,
    private val tracker: VkAuthModalDialogDelegate? = null
) {

    /**
     * Показывает модальную шторку об недоступности аккаунта
     */
    fun open(context: Context) {
        val presenter = UnavailableAccountPresenter(phone)
        // Declared ahead of the builder chain so the end-icon click handler can refer to the sheet
        // that show() returns and dismiss it.
        var bottomDialog: ModalBottomSheet? = null

        val icon = VkThemeHelperBase.getDrawable(context, R.drawable.vk_icon_phone_outline_56, R.attr.vk_landing_primary_button_background)
        val endIcon = VkThemeHelperBase.getDrawable(context, R.drawable.vk_icon_cancel_20, R.attr.vk_icon_secondary)

        val message = context.getString(R.string.vk_auth_sign_up_account_unavailable_message, phone)
        val phoneHighlightColor = context.resolveColor(R.attr.vk_text_primary)
        // The span covers the first occurrence of the phone in the formatted text, e.g. a
        // 12-character phone starting at index 20 is colored from 20 up to 32, end exclusive.
        val phoneBeginIndex = message.indexOf(phone)
        val phoneEndIndex = phoneBeginIndex + phone.length
        val spannableMessage = SpannableString(message).apply {
            setSpan(ForegroundColorSpan(phoneHighlightColor), phoneBeginIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // One listener serves both the action and positive buttons; the tracker is notified on
        // every press, even for values that match neither branch.
        val dialogButtonClickListener = ModalDialogInterface.OnClickListener { which ->
            tracker?.onActionClick()
            // -1: кнопка поддержки, -3: кнопка смены номера
            when (which) {
                -1 -> presenter.onSupportClick()
                -3 -> presenter.onTryAnotherPhoneClick()
            }
        }

        bottomDialog = ModalBottomSheet.Builder(context, tracker).styledSak()
            .setIcon(icon)
            .setTitle(R.string.vk_auth_sign_up_account_unavailable_title)
            .setActionButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone, dialogButtonClickListener)
            .setMessage(spannableMessage)
            .setPositiveButton(R.string.vk_auth_sign_up_account_unavailable_go_to_support, dialogButtonClickListener)
            .setEndDrawable(endIcon)
            .setOnEndClickListener { bottomDialog?.dismiss() }
            .show("UnavailableAccount")
    }

    companion object
}
