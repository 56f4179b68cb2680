package ru.zallalin.androidmobile.ui.activities.settings.fragments

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/** The operator MegaFon's terms as a long text page of the TV settings and LicenseTextActivity. */
class SettingsTermsMegafonFragment : SettingsLongTextFragment() {
    override val resId: Int = R.string.megafon_privacy_policy_full_url
    override val titleString: String get() = localizationHelper.getString(R.string.terms_of_megafon_title)

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "terms_of_megafon")

    companion object {
        fun newInstance() = SettingsTermsMegafonFragment()
    }
}
