/*
 * Variant of the old-phone confirmation step that uses the email-edit title. On a successful main
 * click, it forwards the response to the listener instead of running the inherited handling.
 * newInstance stores the confirmation data under a private key before the framework drives
 * initHeader and the click callbacks.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken

class OtpChangePhoneOldConfirmUnavailableFragment : OtpChangePhoneOldConfirmFragment() {

    // ********************************************************************************************
    // Section: Header
    // ********************************************************************************************

    override fun initHeader() {
        // Runs the base header setup first, so the title set next overrides whatever the base
        // assigned.
        super.initHeader()

        getHeader().headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)
    }

    // ********************************************************************************************
    // Section: Click functions
    // ********************************************************************************************

    override fun mainClickSucceed(data: ResponseAuthChangeToken?) {
        // Super is not called here, so the inherited success handling is skipped. With no listener
        // attached the response is dropped, and a null response is forwarded as null.
        listener?.onNewEmail(data)
    }

    // ********************************************************************************************
    // Section: Static
    // ********************************************************************************************

    // Static
    companion object {
        // Bundle
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        fun newInstance(data: PhoneCodeConfirmData) : OtpChangePhoneOldConfirmUnavailableFragment {
            val fragment = OtpChangePhoneOldConfirmUnavailableFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_PHONE_REG_DATA, data)
            fragment.arguments = bundle
            return fragment
        }

    }
}
