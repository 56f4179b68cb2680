/*
 * Specialises the old-phone confirmation step so it shows the phone-edit title, while keeping the
 * inherited click handling unchanged. The factory puts the confirmation data into the arguments
 * bundle. Later, initHeader runs the base header setup before replacing the title.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken

class OtpChangePhoneOldConfirmClickFragment : OtpChangePhoneOldConfirmFragment() {

    // ********************************************************************************************
    // Section: Header
    // ********************************************************************************************

    override fun initHeader() {
        // Base setup runs first, so the title assigned below is the last write and wins over any
        // title set there.
        super.initHeader()

        getHeader().headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_phone_edit_title_header)
    }

    // ********************************************************************************************
    // Section: Click functions
    // ********************************************************************************************

    override fun mainClickSucceed(data: ResponseAuthChangeToken?) {
        // Passes the token response, including null, straight to the inherited success handling.
        super.mainClickSucceed(data)
    }

    // ********************************************************************************************
    // Section: Static
    // ********************************************************************************************

    // Static
    companion object {
        // Bundle
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        fun newInstance(data: PhoneCodeConfirmData) : OtpChangePhoneOldConfirmClickFragment {
            val fragment = OtpChangePhoneOldConfirmClickFragment()
            val bundle = Bundle()
            // The data goes into the arguments as a Parcelable, and Android keeps the arguments
            // when it recreates the fragment.
            bundle.putParcelable(EXTRA_PHONE_REG_DATA, data)
            fragment.arguments = bundle
            return fragment
        }

    }
}
