/*
 * Reuses the parent phone-change welcome screen, but shows the email-edit title in its header and,
 * when the main action succeeds, reports through the unavailable-email callback.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener

class OtpChangePhoneWelcomeUnavailableFragment : OtpChangePhoneWelcomeFragment() {

    override fun initHeader() {
        super.initHeader()
        header.headerTitleView.text = localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)
    }

    override fun mainClickSucceed(data: PhoneCodeConfirmData?) {
        // The listener is null-safe, so if none is attached the confirm result is dropped
        // silently.
        listener?.onOldPhoneConfirmUnavailableEmail(data)
    }

    companion object {
        fun newInstance(phone: String?): OtpChangePhoneWelcomeUnavailableFragment =
            OtpChangePhoneWelcomeUnavailableFragment().apply {
                arguments = Bundle().apply {
                    // A null phone is still stored under this key, with a null value.
                    putString("EXTRA_PHONE_NUMBER", phone)
                }
            }
    }
}
