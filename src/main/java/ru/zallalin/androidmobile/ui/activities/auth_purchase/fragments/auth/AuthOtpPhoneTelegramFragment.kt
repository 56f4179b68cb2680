/*
 * Runs the one-time-code screen for codes sent through Telegram, built on the phone OTP fragment
 * it extends. The provider is fixed to Telegram when the object is built, and the title and resend
 * button get Telegram text and an icon. The resend button does not resend at once. It opens a
 * limit bottom dialog, and this fragment is that dialog's callback target. The dialog's choice
 * comes back through the two resend callbacks: one resends through Telegram, the other leaves this
 * screen and asks the listener for the SMS flow. checkCode turns the entry field's validation
 * flags into an error message or a cleared error.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.os.Bundle
import androidx.core.content.ContextCompat
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.addDrawableAt
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.AuthPhoneLimitBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class AuthOtpPhoneTelegramFragment : AuthOtpPhoneFragment(),
    AuthPhoneLimitBottomDialog.IAuthPhoneLimit {
    companion object {
        /**
         * The login may be null and is stored as given under the key the base screen reads.
         */
        fun newInstance(login: String?): AuthOtpPhoneTelegramFragment =
            AuthOtpPhoneTelegramFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_LOGIN", login)
                }
            }
    }

    /**
     * Because this is set in the constructor, every instance has the Telegram provider, including
     * ones the system recreates without going through newInstance.
     */
    init {
        providerType = AuthManager.ProvidersPhoneOtp.TELEGRAM
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.LOGIN_REGISTRATION,
                ScreenInfo.ScreenAttribute.CODE_TG,
        )
    }

    override fun setViewTitle() {
        with(viewBinding.baseLayout) {
            txtTitle.text =
                localizationHelper.getStringByResId(R.string.auth_telegram_code_confirm_header)
            // The icon keeps its own intrinsic size, and the size falls back to 0 by 0 when the
            // drawable can't be loaded.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_telegram_otp)
            val width = drawable?.intrinsicWidth ?: 0
            val height = drawable?.intrinsicHeight ?: 0
            txtTitle.addDrawableAt(
                    16,
                imgSrc = R.drawable.ic_telegram_otp,
                imgWidth = width,
                imgHeight = height
            )
            refreshCodeButton.text = localizationHelper.getStringByResId(
                    R.string.auth_bottom_sheet_title_resend_telegram
            )
            // Analytics get the same localized text as the visible label, so the two stay in step.
            refreshCodeButton.element.updateParams(
                    ElementType.BUTTON,
                    ElementAttribute.NO_TG_CODE,
                    null,
                    localizationHelper.getStringByResId(R.string.auth_bottom_sheet_title_resend_telegram)
            )
        }
    }

    override fun setResendButton() {
        with(viewBinding.baseLayout) {
            refreshCodeButton.setTextColor(
                    resources.getColor(R.color.textIconSecondary, context?.theme)
            )
            // The dialog is opened with this fragment as its target, and the user's choice arrives
            // in onClickTelegramCodeResend or onClickSMSCodeResend.
            refreshCodeButton.setOnClickListener {
                UtilWithoutContext.hideKeyboardFromFragment(this@AuthOtpPhoneTelegramFragment)
                openBottomDialog(
                    this@AuthOtpPhoneTelegramFragment,
                    AuthPhoneLimitBottomDialog.newInstance()
                )
            }
        }
    }

    override fun onClickTelegramCodeResend() {
        onClickCodeResend(AuthManager.ProvidersPhoneOtp.TELEGRAM)
    }

    override fun onClickSMSCodeResend() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // This screen is popped before the SMS flow is requested. If login is null, the method
        // returns after the back press, so the screen closes but no SMS screen opens.
        activity?.onBackPressedDispatcher?.onBackPressed()
        listener?.onAuthPhoneOtpClick(
            login = login ?: return,
            providerType = AuthManager.ProvidersPhoneOtp.SMS,
            withResendSmsCode = true,
            withoutButtonBack = true
        )
    }

    override fun checkCode(): Boolean {
        val txtCodeEntry = viewBinding.baseLayout.txtCodeEntry
        // validate() returns a bit mask of validation flags
        val validationResult = txtCodeEntry.validate()

        // Valid is checked first, so any mask containing it passes even when other flags are also
        // set.
        if ((validationResult and ValidationResult.Valid) > 0) {
            setError(txtCodeEntry, null)
            return true
        }
        // Too-short (8, shown with the too-long text) is checked before missing (2), so a value
        // with both flags shows the length error.
        if ((validationResult and ValidationResult.TooShort) > 0) {
            setError(txtCodeEntry, R.string.error_input_text_captcha_too_long)
            return false
        }
        if ((validationResult and ValidationResult.IsEmpty) > 0) {
            setError(txtCodeEntry, R.string.telegram_number_missing_error_sms)
            return false
        }
        // A mask with none of the three checked flags, for example 0, also counts as a pass.
        setError(txtCodeEntry, null)
        return true
    }
}
