/*
 * Shows one legal document chosen by an integer menu id. newInstance stores the id in the
 * arguments bundle, onCreate reads it back, and onViewCreated passes it to setDataInFragment. That
 * method resolves the id to a path resource, setting the title and the analytics screen info as
 * side effects. It then observes the repository's string LiveData for the full address, cuts part
 * of the Helmet block and renders the rest as HTML in the text view.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag

class SettingsTermsDescFragment : FrBasic() {
    /**
     * If the key is absent, Bundle.getInt yields 0, and 0 matches none of the menu ids.
     */
    private var dataId: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dataId = it.getInt(DATA_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_terms_and_conditions_desc, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_TERM_DESC
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        dataId?.let { setDataInFragment(it) }
    }

    private fun fillHeader() {
        requireView().findViewById<ImageViewLoggerable>(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setDataInFragment(id: Int) {
        val eachUrl = getUrlByMenuId(id)
        val url = "https://api.service.example" + eachUrl
        // Each emission replaces the text view's content, and emissions arrive only while the view
        // lifecycle is active.
        App.repo.getStringData(url).observe(viewLifecycleOwner) {
            var resultStr = it
            // Cut the text from the opening <Helmet> tag up to the closing one
            val start = it.indexOf("<Helmet>")
            val end = it.indexOf("</Helmet>")
            // removeRange excludes end, so for "a<Helmet>x</Helmet>b" start is 1, end is 10, and
            // the result is "a</Helmet>b". Text that lacks either tag, or has them in reverse
            // order, is shown unchanged.
            if (start >= 0 && end >= 0 && start < end) {
                resultStr = it.removeRange(start, end)
            }
            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<AppCompatTextView>(R.id.textDesc).text =
                    Html.fromHtml(resultStr, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                requireView().findViewById<AppCompatTextView>(R.id.textDesc).text =
                    Html.fromHtml(resultStr)
            }
        }
    }

    /**
     * For a known id this records the analytics attribute, sets the title and returns the path
     * resource. Any other id returns null and leaves the title and screen info untouched. It calls
     * requireView, so it must run after the view is created.
     */
    private fun getUrlByMenuId(id: Int): String? {
        return when (id) {
            SettingsTermsFragment.MENU_ITEM_TERMS_OF_SERVICE -> {
                sendScreenView(getString(R.string.custom_element_attribute_terms_of_use))
                requireView().findViewById<AppCompatTextView>(R.id.titleFr).text =
                    getString(R.string.docs_terms_of_service_title)
                getString(R.string.terms_of_service_url)
            }
            SettingsTermsFragment.MENU_ITEM_PRIVACY_POLICY     -> {
                sendScreenView(getString(R.string.custom_element_attribute_privacy_policy))
                requireView().findViewById<AppCompatTextView>(R.id.titleFr).text =
                    getString(R.string.docs_privacy_policy_title)
                getString(R.string.privacy_policy_url)
            }
            SettingsTermsFragment.MENU_ITEM_TERMS_OF_PROMOCODE -> {
                sendScreenView(getString(R.string.custom_block_attribute_promocode_use))
                requireView().findViewById<AppCompatTextView>(R.id.titleFr).text =
                    getString(R.string.docs_terms_of_promocode_title)
                getString(R.string.terms_of_promocodes_url)
            }
            else                                               -> null
        }
    }

    private fun sendScreenView(attribute: String?) {
        // Overwrites the inherited screenInfo with the SETTINGS type, the given attribute and the
        // current referer.
        screenInfo = ScreenInfo(EnumScreenType.SETTINGS, attribute, App.referer_screen_info)
    }

    companion object {
        private const val DATA_ID = "data_id"

        /**
         * The id goes into the arguments bundle rather than a field, so the framework restores it
         * when it recreates the fragment.
         */
        fun newInstance(dataId: Int): SettingsTermsDescFragment {
            val fragment = SettingsTermsDescFragment()
            val args = Bundle()
            args.putInt(DATA_ID, dataId)
            fragment.arguments = args
            return fragment
        }
    }
}
