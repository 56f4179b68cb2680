/*
 * Shows a settings screen listing legal documents and passes each row tap to the hosting activity
 * through ISettingsTermsActivity, which decides what to open. The host is captured in onAttach and
 * released in onDetach, so taps only reach it while the fragment is attached. onViewCreated sets
 * the header title and back button, wires the document rows and fills the version label. The
 * initScreenInfo override gives FragmentLoggerable a settings/terms-of-use ScreenInfo.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsTermsAndConditionsBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsTermsActivity
import ru.zallalin.androidmobile.ui.activities.settings.TermsType

class SettingsTermsFragment : FragmentLoggerable(R.layout.fragment_settings_terms_and_conditions) {

    private val viewBinding by viewBinding<FragmentSettingsTermsAndConditionsBinding>(CreateMethod.BIND)

    /**
     * Host callback; it stays null when the activity does not implement the interface and after
     * detach, and then row taps do nothing because of the safe calls.
     */
    private var listener: ISettingsTermsActivity? = null

    companion object {
        fun newInstance(): SettingsTermsFragment {
            return SettingsTermsFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing the interface is kept; any other host leaves listener null
        // instead of failing on a cast.
        if (context is ISettingsTermsActivity) {
            listener = context
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_TERM_OF_USE
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillBody()
        initAppVersion()
    }

    private fun fillHeader() {
        with(viewBinding.header) {
            titleTextView.setTextLocalized(R.string.title_settings_terms)
            backButton.setOnClickListener {
                // Goes through the activity's back dispatcher, so registered back callbacks and
                // the back stack act as they would for a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun initAppVersion() {
        // The label comes from a localized format resource filled with a fixed version string, not
        // from the installed package info.
        viewBinding.tvAppVersion.text = localizationHelper
            .getStringByResId(R.string.settings_app_version, "8.2.0")
    }

    private fun fillBody() {
        // Each row sends its own TermsType value, so the host can tell the documents apart with
        // one callback method.
        viewBinding.llTermOfService.setOnClickListener {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
        }

        viewBinding.llPrivatePolicy.setOnClickListener {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
        }

        viewBinding.llTermsOfPromo.setOnClickListener {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_PROMOCODE)
        }
        viewBinding.llPersonalDataAgreement.setOnClickListener {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT)
        }
        viewBinding.llTermsOfMegafon.visibility = View.GONE

        viewBinding.llTermsOfMegafon.setOnClickListener {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_MEGAFON_POLICY)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment no longer holds a reference to the activity after detaching.
        listener = null
    }

}
