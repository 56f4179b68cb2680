/*
 * Lets the user choose content languages from a list and returns the chosen ISO codes to the
 * hosting activity. View setup reads the current and content language codes from the arguments,
 * then observes the activity-shared view model. Each emission replaces the item list and builds a
 * new adapter over it. Checking a row flips its selected flag in place, except for the current
 * language, which only shows an error. Save returns the selected codes as an OK result and Cancel
 * returns a cancelled result; both finish the activity.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.Serializable
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentLanguageContentSelectBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.adapters.LanguageContentAdapter
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.viewmodels.LanguageContentViewModel

class LanguageContentSelectFragment : AbstractLoggerableFragment(R.layout.fragment_language_content_select),
    LanguageContentAdapter.IReasonsListener {

    private val viewModel by activityViewModels<LanguageContentViewModel>()
    private val binding by viewBinding<FragmentLanguageContentSelectBinding>()
    /**
     * Holds the same item objects the adapter shows. Check changes mutate them in place and Save
     * reads them, so Save pressed before the first emission returns an empty list.
     */
    private var items: List<ContentLanguageItem> = listOf()

    /**
     * Assigned only inside the observer, so the check callback relies on at least one emission
     * having arrived.
     */
    lateinit var adapter: LanguageContentAdapter
    private var currentLanguageCode: String? = null
    private lateinit var contentLanguages: String

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "content_language")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentLanguageCode = arguments?.getString(ARG_LANGUAGE_CODE) ?: ""
        contentLanguages = arguments?.getString(ARG_CONTENT_LANGUAGES_CODE)
            ?: localizationHelper.appContentLocalesForQuery

        binding.saveButton.setOnClickListener {
            val selectedCodes = mutableListOf<String>()
            items.forEach { item ->
                if (item.selected) {
                    selectedCodes.add(item.language.isoCode)
                }
            }
            // The cast selects the Serializable overload of putExtra; the list from mutableListOf
            // is an ArrayList, which is serializable.
            val intent = Intent().putExtra("RESULT_DATA", selectedCodes as Serializable)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }

        binding.cancelButton.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }

        initAdapter()

        fillContentLanguages()
    }

    private fun initAdapter() {
        binding.recyclerView.apply {
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.language_content_grid_inner_vertical_spacing)
                )
            )
            // With no item animator, notifyItemChanged redraws a row without a change animation.
            itemAnimator = null
        }
    }

    private fun fillContentLanguages() {
        viewModel.getContentLanguages(contentLanguages)
            .observe(viewLifecycleOwner) { languagesList ->
                if (languagesList == null) {
                    // When the view model emits null, the list falls back to one pre-selected
                    // entry. That entry is the interface language whose code equals the current
                    // code, or the default language if none matches.
                    val defaultLanguage = LocalizationHelper.getAvailableInterfaceLanguages()
                        .firstOrNull { it.isoCode == currentLanguageCode } ?: LocalizationHelper.defaultLanguage

                    items = listOf(ContentLanguageItem(defaultLanguage).apply { selected = true })

                } else {
                    items = languagesList
                }
                adapter = LanguageContentAdapter(items, this, true)
                binding.recyclerView.adapter = adapter
            }
    }

    override fun onItemFocused(id: Int) {}

    override fun onLanguageContentItemChecked(
        item: LocalizationHelper.LocalizationLanguage,
        isChecked: Boolean
    ) {
        // The current language cannot be toggled here. Touching it shows the error text, and
        // checking any other row hides it again.
        if (item.isoCode != currentLanguageCode) {
            binding.tvError.visibility = View.INVISIBLE

            val contentItem = items.firstOrNull { it.language.isoCode == item.isoCode }
            // The flag is set on the shared object, so both the adapter's list and the Save
            // handler see the change.
            contentItem?.selected = isChecked

            adapter.list = items
            adapter.notifyItemChanged(items.indexOf(contentItem))

        } else {
            binding.tvError.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val ARG_LANGUAGE_CODE = "EXTRA_LANGUAGE_CODE"
        private const val ARG_CONTENT_LANGUAGES_CODE = "EXTRA_CONTENT_LANGUAGES_CODE"

        /**
         * Either argument may be null. A null content-language string makes view setup fall back
         * to the helper's query locales, and a null current code becomes an empty string.
         */
        @JvmStatic
        fun newInstance(currentLanguageCode: String?, contentLanguages: String?) = LanguageContentSelectFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_LANGUAGE_CODE, currentLanguageCode)
                putString(ARG_CONTENT_LANGUAGES_CODE, contentLanguages)
            }
        }
    }
}
