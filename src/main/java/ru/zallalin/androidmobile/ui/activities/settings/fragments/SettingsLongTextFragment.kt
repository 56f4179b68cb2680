/*
 * Shows a long text document for a language picked from a side menu, with subclasses supplying the
 * document id and the title. onViewCreated forces a first load in the starting language and fills
 * the menu; focus moves in the menu then call loadLicenseText again. loadLicenseText reloads only
 * when the language code differs from previousLanguageCode, shows a progress bar while the
 * repository result is pending, and renders the returned HTML. previousLanguageCode is shared
 * state: it both skips repeat loads and lets a late result for a language no longer selected be
 * dropped.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsLongTextBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.views.LanguageMenuView

abstract class SettingsLongTextFragment : AbstractLoggerableFragment(R.layout.fragment_settings_long_text),
    LanguageMenuView.ILanguageViewListener {
    // region FIELDS
    private val viewBinding by viewBinding<FragmentSettingsLongTextBinding>(CreateMethod.BIND)

    /**
     * Passed with the language ISO code to CommonHelper.getLicenseLocalizedUrl to build the
     * address of the text.
     */
    abstract val resId: Int
    abstract val titleString: String
    // endregion

    // region FIELDS
    private var lastPosition: Int = 0
    /**
     * The first load passes isNeedUpdate = true, so starting equal to the interface locale does
     * not skip that load.
     */
    private var previousLanguageCode: String = localizationHelper.appInterfaceLocale.isoCode
    // endregion

    // region LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isNeedUpdate = true loads even though the starting language usually equals
        // previousLanguageCode.
        loadLicenseText(getInitialLocale(), true)
        viewBinding.title.text = titleString
        viewBinding.menuRecycler.initData(getItemsList(), this)
    }
    // endregion

    // region MENU
    override fun onMenuItemFocusedPosition(position: Int) {
        // lastPosition starts at 0, so focus arriving on item 0, or staying there, also moves
        // focus to the text. The language is unchanged, so nothing reloads.
        if (lastPosition == 0 && position == 0) {
            loadLicenseText(getItemsList()[position].language, false, true)
        } else {
            loadLicenseText(getItemsList()[position].language)
        }
        lastPosition = position
    }

    override fun onMenuLoseFocusDown(language: LocalizationHelper.LocalizationLanguage) {
        viewBinding.text.requestFocus()
    }
    // endregion

    // region HELPS
    private fun getInitialLocale(): LocalizationHelper.LocalizationLanguage {
        // Falls back to defaultLanguage when the interface locale has no legal text, for example a
        // locale missing from availableLegalLanguages.
        return localizationHelper.appInterfaceLocale.let {
            if (!LocalizationHelper.availableLegalLanguages.contains(it)) {
                LocalizationHelper.defaultLanguage
            } else {
                it
            }
        }
    }

    private fun getItemsList(): ArrayList<LanguageMenuView.MenuItem> {
        val listOfItems = ArrayList<LanguageMenuView.MenuItem>()
        // Sorting by a Boolean in descending order puts the interface language first (true sorts
        // after false). The stable sort keeps the rest in their given order, so index 0 matches
        // the item 0 case in onMenuItemFocusedPosition.
        LocalizationHelper.availableLegalLanguages
            .sortedByDescending { it.isoCode == localizationHelper.appInterfaceLocale.isoCode }
            .forEach { listOfItems += LanguageMenuView.MenuItem(it) }
        return listOfItems
    }

    private fun loadLicenseText(
        item: LocalizationHelper.LocalizationLanguage,
        isNeedUpdate: Boolean = false,
        isNeedFocus: Boolean = false,
    ) {
        if (item.isoCode != previousLanguageCode || isNeedUpdate) {
            previousLanguageCode = item.isoCode

            val urlLicense = CommonHelper.getLicenseLocalizedUrl(resId, item.isoCode)
            viewBinding.apply {
                progressbar.visibility = View.VISIBLE
                textScroll.visibility = View.GONE
                val terms = App.repo.getStringData(urlLicense)
                terms.observe(viewLifecycleOwner) { result ->
                    if (item.isoCode != previousLanguageCode) return@observe
                    progressbar.visibility = View.GONE
                    textScroll.visibility = View.VISIBLE
                    if (!result.isNullOrEmpty()) {
                        // When both tags exist in order, the text from the start of "<Helmet>" up
                        // to the start of "</Helmet>" is cut. Otherwise the result is used
                        // unchanged.
                        val start = result.indexOf("<Helmet>")
                        val finish = result.indexOf("</Helmet>")
                        val cleanResult = if (start < 0 || finish < 0 || start >= finish) {
                            result
                        } else {
                            result.removeRange(start, finish).toString()
                        }

                        text.text = CommonHelper.toHtml(cleanResult)
                    }
                }
            }
        }
        // Focus is applied even when no reload happened.
        if (isNeedFocus) {
            viewBinding.textScroll.requestFocus()
        }
    }
    // endregion

}
