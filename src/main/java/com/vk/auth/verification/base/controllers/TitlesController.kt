/*
 * Fills the title, two subtitles and the code field hint from the current CodeState. The title
 * resource is chosen once at construction. updateTitlesByState then sets texts per state and
 * colors the digit count or device name with the primary text color through a span. Branches set
 * only some of the views, so anything a branch skips keeps the text from an earlier state.
 * Unlisted states change nothing.
 */
package com.vk.auth.verification.base.controllers

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.palette.VkThemeHelperBase

class TitlesController(
    view: View,
    private val phoneMask: String,
    private val deviceName: String,
    presenterInfo: CheckPresenterInfo,
    isSignUp: Boolean
) {
    private val title = view.findViewById<TextView>(R.id.title)
    private val firstSubtitle = view.findViewById<TextView>(R.id.first_subtitle)
    private val secondSubtitle = view.findViewById<TextView>(R.id.second_subtitle)
    private val codeEditText = view.findViewById<TextView>(R.id.code_edit_text)

    private val context: Context = view.context
    private val resources: Resources = context.resources

    /**
     * Only SignUp info combined with isSignUp yields the confirm-number title. Every other
     * combination gets the confirm-enter title.
     */
    private val titleResId = if (presenterInfo is CheckPresenterInfo.SignUp) {
        if (isSignUp) {
            R.string.vk_auth_confirm_number
        } else {
            R.string.vk_auth_confirm_enter
        }
    } else {
        R.string.vk_auth_confirm_enter
    }

    @SuppressLint("SetTextI18n")
    fun updateTitlesByState(codeState: CodeState) {
        when (codeState) {
            is CodeState.SmsWait -> {
                title.setText(titleResId)
                firstSubtitle.setText(R.string.vk_auth_sms_was_sent)
                codeEditText.setHint(R.string.vk_auth_sms_code)
                secondSubtitle.text = VkPhoneFormatUtils.replacePhoneAsterisks(phoneMask)
                secondSubtitle.setVisible()
            }
            is CodeState.CallResetWithPhoneWait -> {
                firstSubtitle.setText(R.string.vk_auth_call_reset_subtitle_phone)
                secondSubtitle.setVisible()
                codeEditText.setHint("")
                // Dashes become spaces and each X becomes a bullet. For example, "+7 XXX-XX-12"
                // shows as "+7 ••• •• 12".
                secondSubtitle.text = codeState.callerPhoneMask
                    .replace('-', ' ')
                    .replace('X', '•')
            }
            is CodeState.CallResetWait -> {
                // digitsCount both picks the plural form and fills its placeholder, so 4 selects
                // the form for four and inserts "4".
                val digitsCount = codeState.digitsCount
                title.setText(titleResId)
                codeEditText.setHint(
                    resources.getQuantityString(
                        R.plurals.vk_auth_call_reset_hint,
                        digitsCount,
                        digitsCount
                    )
                )
                val digitsCountString = resources.getQuantityString(
                    R.plurals.vk_auth_call_reset_title,
                    digitsCount,
                    digitsCount
                )
                val textResString = resources.getString(R.string.vk_auth_robot_will_call_last_digits, digitsCountString)
                val lastDigitsString = SpannableString(textResString)
                // Finds the inserted plural phrase inside the full sentence so that only that
                // phrase is colored. A phrase of 8 characters found at index 30 spans 30 to 38,
                // end exclusive.
                val startIndex = textResString.indexOf(digitsCountString)
                val endIndex = startIndex + digitsCountString.length
                lastDigitsString.setSpan(
                    ForegroundColorSpan(VkThemeHelperBase.resolveColor(context, R.attr.vk_text_primary)),
                    startIndex,
                    endIndex,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )

                firstSubtitle.text = lastDigitsString
                secondSubtitle.setGone()
            }
            is CodeState.AppWait -> {
                title.setText(titleResId)
                codeEditText.setHint(R.string.vk_auth_code_by_app)
                firstSubtitle.setText(R.string.vk_auth_code_was_sent_by_app)
                secondSubtitle.setGone()
            }
            is CodeState.PushWait -> {
                title.setText(titleResId)
                codeEditText.setHint(R.string.vk_auth_code_by_push)

                // A blank name, meaning empty or only whitespace, gets the generic message with no
                // highlight.
                val deviceNameText = if (deviceName.isBlank()) {
                    SpannableString(
                        resources.getString(R.string.vk_auth_code_was_sent_by_push_to_unknown)
                    )
                } else {
                    val deviceNameResString = resources.getString(R.string.vk_auth_code_was_sent_by_push_to_device, deviceName)
                    SpannableString(deviceNameResString).apply {
                        // The device name inside the formatted sentence is highlighted the same
                        // way as the digit count.
                        val startIndex = deviceNameResString.indexOf(deviceName)
                        val endIndex = startIndex + deviceName.length
                        setSpan(
                            ForegroundColorSpan(VkThemeHelperBase.resolveColor(context, R.attr.vk_text_primary)),
                            startIndex,
                            endIndex,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                firstSubtitle.text = deviceNameText
                secondSubtitle.setGone()
            }
            is CodeState.VoiceCallWait -> {
                // This branch leaves the title as the previous state set it.
                firstSubtitle.setText(R.string.vk_auth_robot_will_call)
                codeEditText.setHint("")
                secondSubtitle.setGone()
            }
            is CodeState.EmailWait -> {
                title.setText(titleResId)
                codeEditText.setHint(R.string.vk_auth_code_by_email)
                firstSubtitle.setText(R.string.vk_auth_email_was_sent)
                // A null or blank mask hides the second subtitle.
                codeState.emailMask?.let { emailMask ->
                    if (emailMask.isNotBlank()) {
                        secondSubtitle.text = VkPhoneFormatUtils.replacePhoneAsterisksWithBullets(emailMask)
                        secondSubtitle.setVisible()
                    } else {
                        secondSubtitle.setGone()
                    }
                } ?: secondSubtitle.setGone()
            }
            is CodeState.CheckAccess -> {
                // The second subtitle is made visible without new text, so it shows whatever an
                // earlier state put there.
                firstSubtitle.setText(R.string.vk_auth_sms_was_sent_no_phone)
                codeEditText.setHint(R.string.vk_auth_sms_code)
                secondSubtitle.setVisible()
            }
            else -> Unit
        }
    }
}
