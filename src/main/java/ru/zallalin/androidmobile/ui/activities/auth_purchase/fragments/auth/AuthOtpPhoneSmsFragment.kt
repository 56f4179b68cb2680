/*
 * Configures the phone OTP screen for codes sent by SMS: it fixes the provider to SMS, sets the
 * title, the resend button's text and its analytics parameters, and restarts the resend countdown
 * when the resend button is wired. checkCode maps the code field's validation mask to an error
 * text. Arguments from newInstance carry the login and two flags.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class AuthOtpPhoneSmsFragment : AuthOtpPhoneFragment() {

    companion object {
        fun newInstance(
            login: String?,
            withResendSmsCode: Boolean,
            withoutButtonBack: Boolean
        ) = AuthOtpPhoneSmsFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_LOGIN", login)
                putBoolean("EXTRA_CODE_RESEND", withResendSmsCode)
                putBoolean("EXTRA_WITHOUT_BUTTON_BACK", withoutButtonBack)
            }
        }
    }

    /**
     * The provider is set at construction, before any lifecycle callback runs, so it is already
     * SMS when the views are set up.
     */
    init {
        providerType = AuthManager.ProvidersPhoneOtp.SMS
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.LOGIN_REGISTRATION,
            ScreenInfo.ScreenAttribute.CODE_SMS
        )
    }

    override fun setViewTitle() {
        viewBinding.baseLayout.txtTitle.text = localizationHelper.getStringByResId(
            R.string.auth_phone_code_confirm_header
        )
        viewBinding.baseLayout.refreshCodeButton.text = localizationHelper.getStringByResId(
            R.string.auth_login_resend_new_code
        )
        // The analytics element receives the same localized label as the visible button text.
        viewBinding.baseLayout.refreshCodeButton.element.updateParams(
            ElementType.BUTTON,
            ElementAttribute.NEW_CODE,
            null,
            localizationHelper.getStringByResId(R.string.auth_login_resend_new_code),
        )
    }

    override fun setResendButton() {
        // A resend asks for the code through SMS, matching providerType.
        viewBinding.baseLayout.refreshCodeButton.setOnClickListener {
            onClickCodeResend(AuthManager.ProvidersPhoneOtp.SMS)
        }
        // Restarts the countdown with no error data, passing the standard repeat-text resource.
        updateConfirmView(
            data = null,
            errorId = R.string.registration_phone_confirm_repeat_text_new
        )
    }

    override fun checkCode(): Boolean {
        val txtCodeEntry = viewBinding.baseLayout.txtCodeEntry
        // validate() returns a bit mask of validation results
        val validate = txtCodeEntry.validate()
        // Bit 1 means valid and takes priority; bit 8 (too short, shown with the too-long text)
        // is checked before bit 2 (missing). Any other mask is treated as valid.
        if (validate and ValidationResult.Valid > 0) {
            // Valid input clears any error shown before.
            setError(txtCodeEntry, null)
            return true
        } else if (validate and ValidationResult.TooShort > 0) {
            setError(txtCodeEntry, R.string.error_input_text_captcha_too_long)
        } else if (validate and ValidationResult.IsEmpty > 0) {
            // Empty input shows the missing-number SMS text; both error branches fall through to
            // return false.
            setError(txtCodeEntry, R.string.megafon_number_missing_error_sms)
        } else {
            setError(txtCodeEntry, null)
            return true
        }
        return false
    }
}
