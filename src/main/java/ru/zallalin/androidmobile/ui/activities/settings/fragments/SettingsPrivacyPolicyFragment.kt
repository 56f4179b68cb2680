package ru.zallalin.androidmobile.ui.activities.settings.fragments

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/** The privacy policy as a long text page of the TV settings and LicenseTextActivity. */
class SettingsPrivacyPolicyFragment : SettingsLongTextFragment() {
    override val resId: Int = R.string.privacy_policy_url
    override val titleString: String get() = localizationHelper.getString(R.string.privacy_policy_title)

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "privacy_policy")

    companion object {
        fun newInstance() = SettingsPrivacyPolicyFragment()
    }
}
