/*
 * Shows one legal document, chosen by a TermsType stored in the fragment arguments, as HTML
 * fetched from the network. Each value that the activity-scoped view model's legalLanguage emits
 * triggers three things: the language row is redrawn, a shimmer placeholder is shown, and the
 * document for that language's ISO code is requested. The shimmer is hidden only once a non-null
 * body arrives. The host context supplies the language-selection callbacks: they are captured in
 * onAttach and cleared in onDetach. The screen title is set as a side effect of building the
 * document URL.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentTermsAndConditionsDescBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.PromocodeEnterFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsTermsActivity
import ru.zallalin.androidmobile.ui.activities.settings.TermsType

class SettingsTermsDescFragment : FragmentLoggerable(R.layout.fragment_terms_and_conditions_desc) {

    private val viewBinding: FragmentTermsAndConditionsDescBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Each listener is set only if the host context implements that interface, so any number of
     * them may be null.
     */
    private var settingListener: ISettingsTermsActivity? = null
    private var loginListener: ILoginListener? = null
    private var registerListener: IAuthOtpListener? = null
    private var promocodeListener: PromocodeEnterFragment.Listener? = null

    /**
     * Reads the arguments on every access and falls back to terms of service when the argument is
     * absent, so a fragment built without newInstance still shows a document.
     */
    private val type
        get() = with(UtilWithoutContext) { arguments?.getCompatParcelable<TermsType>(EXTRA_TERMS_TYPE) } ?: TermsType.MENU_ITEM_TERMS_OF_SERVICE

    companion object {
        /**
         * Stores the type as a Parcelable so it survives fragment recreation, and the type getter
         * reads it back.
         */
        fun newInstance(termsType: TermsType) = SettingsTermsDescFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_TERMS_TYPE, termsType) }
        }

        private const val EXTRA_TERMS_TYPE = "EXTRA_TERMS_TYPE"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingListener = context as? ISettingsTermsActivity
        loginListener = context as? ILoginListener
        registerListener = context as? IAuthOtpListener
        promocodeListener = context as? PromocodeEnterFragment.Listener
    }

    /**
     * Maps the document type to a string for the analytics screen attributes, reusing the shadowed
     * name for that label.
     */
    override fun initScreenInfo() {
        val type = when(type) {
            TermsType.MENU_ITEM_TERMS_OF_SERVICE -> getString(R.string.custom_element_attribute_terms_of_use)
            TermsType.MENU_ITEM_PRIVACY_POLICY -> getString(R.string.custom_element_attribute_privacy_policy)
            TermsType.MENU_ITEM_TERMS_OF_PROMOCODE -> getString(R.string.custom_block_attribute_promocode_use)
            TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT -> getString(R.string.custom_block_attribute_personal_data_agreement)
            TermsType.MENU_ITEM_MEGAFON_POLICY -> getString(R.string.custom_block_attribute_megafon_policy)

        }
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, type)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        // The observer runs again on every language change, so the row, the shimmer and the
        // document reload together.
        viewModel.legalLanguage.observe(viewLifecycleOwner) { localizationLanguage ->
            viewBinding.shimmerView.visibility = View.VISIBLE
            viewBinding.shimmerView.startShimmer()
            // Assumes the view model never emits a null language here.
            fillBody(localizationLanguage!!)
            setDataInFragment(type, localizationLanguage)
        }
    }

    private fun fillHeader() {
        viewBinding.btnBack.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun fillBody(localeVM: LocalizationHelper.LocalizationLanguage) {
        val binding = viewBinding.languageSelectionDesc
        binding.iconViewLegal.setImageDrawable(ContextCompat.getDrawable(requireContext(), localeVM.iconResId))
        binding.txtLegalSubitem.setText(localeVM.title)

        binding.llLegalLanguageSelection.setOnClickListener {
            // The elvis chain moves on to the next listener only when the earlier one is null or
            // its call yields null, so the first non-null listener in this order normally handles
            // the click.
            settingListener?.onLanguageSelectionClick() ?: loginListener?.onLanguageSelectionClick()  ?: registerListener?.onLanguageSelectionClick() ?: promocodeListener?.onLanguageSelectionClick()
        }
    }

    private fun setDataInFragment(type: TermsType, language: LocalizationHelper.LocalizationLanguage) {
        // Clears the previous document so text in the old language is not shown under the shimmer
        // while the new one loads.
        viewBinding.textDesc.text = ""
        viewBinding.llMainBlock.contentDescription = getContentDescByMenuId(type)

        // For example, the base URL followed by the per-type path string formatted with an ISO
        // code such as "en".
        val url = debugConfigHandler.URL_MAIN + getUrlByMenuId(type, language.isoCode)
        viewModel.getStringData(url).observe(viewLifecycleOwner) { termsBody ->
            if (termsBody == null) return@observe

            // Cut the <Helmet> block out of the page before rendering it
            val startTag = "<Helmet>"
            val endTag = "</Helmet>"
            val startIndex = termsBody.indexOf(startTag)
            val endIndex = termsBody.indexOf(endTag)
            // Text is cut from the start tag up to the end tag only when both tags are found in
            // order; otherwise the body is rendered unchanged.
            val cleared = if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
                termsBody.removeRange(startIndex, endIndex)
            } else termsBody
            viewBinding.shimmerView.visibility = View.GONE
            viewBinding.shimmerView.stopShimmer()
            // Compact mode separates block elements with single line breaks, and the result is a
            // Spanned, so anchors keep their link spans.
            viewBinding.textDesc.text = Html.fromHtml(cleared.toString(), Html.FROM_HTML_MODE_COMPACT)
            // Without this movement method the link spans render but do not respond to taps.
            viewBinding.textDesc.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Also sets the title text through localizationHelper, so the title follows the current
     * localization each time a URL is built. The language argument fills the placeholder in each
     * URL format string.
     */
    private fun getUrlByMenuId(type: TermsType, language: String) =
        when(type) {
            TermsType.MENU_ITEM_TERMS_OF_SERVICE -> { viewBinding.titleFr.text = localizationHelper.getStringByResId(R.string.docs_terms_of_service_title); getString(R.string.terms_of_service_url, language)}
            TermsType.MENU_ITEM_PRIVACY_POLICY -> { viewBinding.titleFr.text = localizationHelper.getStringByResId(R.string.docs_privacy_policy_title); getString(R.string.privacy_policy_url, language)}
            TermsType.MENU_ITEM_TERMS_OF_PROMOCODE -> { viewBinding.titleFr.text = localizationHelper.getStringByResId(R.string.docs_terms_of_promocode_title); getString(R.string.terms_of_promocodes_url, language)}
            TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT -> { viewBinding.titleFr.text = localizationHelper.getStringByResId(R.string.docs_personal_data_agreement_title); getString(R.string.personal_data_agreement_url, language)}
            TermsType.MENU_ITEM_MEGAFON_POLICY -> { viewBinding.titleFr.text = localizationHelper.getStringByResId(R.string.docs_megafon_tariff); getString(R.string.megafon_privacy_policy_full_url, language)}
        }

    /**
     * Gives the main block a per-type content description from the locator strings. requireContext
     * throws if the fragment is detached.
     */
    private fun getContentDescByMenuId(type: TermsType) =
        when(type) {
            TermsType.MENU_ITEM_TERMS_OF_SERVICE -> requireContext().getString(R.string.locator_settings_terms_of_use)
            TermsType.MENU_ITEM_PRIVACY_POLICY -> requireContext().getString(R.string.locator_settings_private_policy)
            TermsType.MENU_ITEM_TERMS_OF_PROMOCODE -> requireContext().getString(R.string.locator_settings_terms_of_promocode)
            TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT -> requireContext().getString(R.string.locator_settings_personal_data_agreement)
            TermsType.MENU_ITEM_MEGAFON_POLICY -> requireContext().getString(R.string.locator_settings_terms_of_megafon)
        }

    /**
     * Drops the host references so the fragment does not keep a destroyed activity alive.
     */
    override fun onDetach() {
        super.onDetach()
        settingListener = null
        loginListener = null
        registerListener = null
        promocodeListener = null
    }
}
