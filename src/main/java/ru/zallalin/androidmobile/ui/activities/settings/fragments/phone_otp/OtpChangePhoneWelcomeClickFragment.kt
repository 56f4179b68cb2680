/*
 * Welcome step of the phone change flow, shown with the phone-edit title, with click handling left
 * as inherited. The factory packs the phone number into the arguments, and initHeader swaps the
 * title after the base header is built.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

class OtpChangePhoneWelcomeClickFragment : OtpChangePhoneWelcomeFragment() {

    // ********************************************************************************************
    // Section: Header
    // ********************************************************************************************

    override fun initHeader() {
        // Called first so that the title set below is applied after the base setup.
        super.initHeader()

        header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_phone_edit_title_header)
    }

    // ********************************************************************************************
    // Section: Click functions
    // ********************************************************************************************

    override fun mainClickSucceed(data: PhoneCodeConfirmData?) {
        // Delegates unchanged to the base, forwarding null data as null.
        super.mainClickSucceed(data)
    }

    // ********************************************************************************************
    // Section: Static
    // ********************************************************************************************

    // Static
    companion object {
        // Bundle
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        fun newInstance(phone: String) : OtpChangePhoneWelcomeClickFragment {
            val fragment = OtpChangePhoneWelcomeClickFragment()
            val bundle = Bundle()
            // Stored as a plain string in the arguments, which survive fragment recreation, unlike
            // constructor parameters.
            bundle.putString(EXTRA_PHONE_NUMBER, phone)
            fragment.arguments = bundle
            return fragment
        }
    }
}
