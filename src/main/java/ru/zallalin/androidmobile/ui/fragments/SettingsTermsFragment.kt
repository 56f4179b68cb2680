/*
 * Shows the terms menu with three rows and a back button, and forwards a row tap to the host
 * activity as one of the MENU_ITEM ids. onAttach keeps the host as the listener when it implements
 * ISettingsTermsFragment. onViewCreated then sets the analytics screen info and wires the header
 * and rows. These ids are the same constants that SettingsTermsDescFragment switches on, which
 * ties each menu row to the document it shows.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.activities.ISettingsTermsFragment
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag

class SettingsTermsFragment : FrBasic() {

    /**
     * Assigned only in onAttach, and only when the host implements ISettingsTermsFragment; every
     * row click reads it.
     */
    private lateinit var listener: ISettingsTermsFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsTermsFragment) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_terms_and_conditions, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_TERM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(
            EnumScreenType.SETTINGS,
            EnumScreenAttribute.SETTINGS_TERM_OF_USE.getNameString(),
            App.referer_screen_info
        )
        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view)
            .setText(R.string.title_fr_terms_and_conditions)
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {
        // Each row sends only its id, and what opens next is up to the listener.
        requireView().findViewById<LinearLayoutLoggerable>(R.id.ll_term_of_service).setOnClickListener {
            listener.onTermsItemSelected(MENU_ITEM_TERMS_OF_SERVICE)
        }
        requireView().findViewById<LinearLayoutLoggerable>(R.id.ll_private_policy).setOnClickListener {
            listener.onTermsItemSelected(MENU_ITEM_PRIVACY_POLICY)
        }
        requireView().findViewById<LinearLayoutLoggerable>(R.id.ll_terms_of_promo).setOnClickListener {
            listener.onTermsItemSelected(MENU_ITEM_TERMS_OF_PROMOCODE)
        }
    }

    companion object {
        /**
         * These values must stay distinct and match the when branches in
         * SettingsTermsDescFragment.getUrlByMenuId. An id not matched there gets no title and no
         * path.
         */
        const val MENU_ITEM_TERMS_OF_SERVICE = 1
        const val MENU_ITEM_PRIVACY_POLICY = 2
        const val MENU_ITEM_TERMS_OF_PROMOCODE = 3
        fun newInstance(): SettingsTermsFragment {
            return SettingsTermsFragment()
        }
    }
}
