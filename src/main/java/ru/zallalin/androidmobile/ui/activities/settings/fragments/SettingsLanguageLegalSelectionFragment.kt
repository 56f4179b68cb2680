/*
 * Shows the legal-document languages as a list, preselected with the legal language held by the
 * activity-scoped view model. Save writes the adapter's current choice back to that view model and
 * goes back; Cancel only goes back. The header and list are set up in onViewCreated, so they are
 * rebuilt each time the view is recreated.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.FragmentSettingsLanguageLegalSelectionBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsLanguageLegalSelectionAdapter

class SettingsLanguageLegalSelectionFragment : Fragment(R.layout.fragment_settings_language_legal_selection) {

    /**
     * Scoped to the host activity, so other settings screens sharing that activity see the updated
     * legal language.
     */
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()

    /**
     * BIND attaches to the view already inflated from the layout passed to the Fragment
     * constructor rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentSettingsLanguageLegalSelectionBinding>(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillContent()
    }

    private fun fillHeader(){
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.header.headerTitleView.text = localizationHelper.getStringByResId(R.string.legal_language_selection_title)
    }

    private fun fillContent() {
        val languages = LocalizationHelper.availableLegalLanguages
        // Declared as var because the save listener captures it and overwrites it. A later tap on
        // the same view then compares against the last saved language.
        var selectedLanguage = viewModel.legalLanguage.value

        val languageAdapter = SettingsLanguageLegalSelectionAdapter(languages, selectedLanguage)

        with(viewBinding) {
            languagesLegalRadiogroup.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            languagesLegalRadiogroup.adapter = languageAdapter
            languagesLegalRadiogroup.addItemDecoration(getDividerItem())

            saveButtonLegalLang.setOnClickListener {
                val newLanguage = languageAdapter.currentLanguage
                // If the user ends on the language that was preselected, no update reaches the
                // view model.
                if (newLanguage != selectedLanguage) {
                    selectedLanguage = newLanguage
                    viewModel.updateLegalLanguage(newLanguage)
                }
                // Navigation back happens whether or not the language changed.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            cancelButtonLegalLang.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun getDividerItem(): DividerItemDecoration {
        // If the drawable lookup returns null, the decoration keeps its default divider.
        return DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            ResourcesCompat.getDrawable(resources, R.drawable.settings_language_selection_items_divider, null)?.let { setDrawable(it) }
        }
    }

    companion object {
        /**
         * Takes no arguments; the starting selection comes from the shared view model.
         */
        fun newInstance() = SettingsLanguageLegalSelectionFragment()
    }
}
