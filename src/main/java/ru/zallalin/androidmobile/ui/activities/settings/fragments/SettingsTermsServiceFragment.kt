package ru.zallalin.androidmobile.ui.activities.settings.fragments

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/** The terms of service as a long text page of the TV settings and LicenseTextActivity. */
class SettingsTermsServiceFragment : SettingsLongTextFragment() {
    override val resId: Int = R.string.terms_of_service_url
    override val titleString: String get() = localizationHelper.getString(R.string.terms_of_service_title)

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "terms_of_use")

    companion object {
        fun newInstance() = SettingsTermsServiceFragment()
    }
}
