package ru.zallalin.androidmobile.ui.activities.settings.fragments

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/** The terms of promo codes as a long text page of the TV settings and LicenseTextActivity. */
class SettingsTermsPromocodeFragment : SettingsLongTextFragment() {
    override val resId: Int = R.string.terms_of_promocodes_url
    override val titleString: String get() = localizationHelper.getString(R.string.terms_of_promocodes_title)

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "promocode_use")

    companion object {
        fun newInstance() = SettingsTermsPromocodeFragment()
    }
}
