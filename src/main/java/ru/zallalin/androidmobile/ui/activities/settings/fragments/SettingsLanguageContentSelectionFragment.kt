/*
 * A settings screen where the user picks content languages, using a view model shared with the
 * host activity. On view creation it fills the header, list, notification and buttons. The list
 * loads in two steps: a request is observed first, and then each emission of the view model's
 * contentLanguages goes to the adapter and is kept locally. Taps flip an item's selected flag in
 * place, except on the default item, which opens a dialog. Save sends the kept list to the view
 * model and tells the Listener once the result emits.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.databinding.FragmentSettingsLanguageContentSelectionBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsLanguageContentSelectionAdapter
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiSettingsLanguage
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel

class SettingsLanguageContentSelectionFragment : FragmentLoggerable(
    R.layout.fragment_settings_language_content_selection
), SettingsLanguageContentSelectionAdapter.Listener {

    companion object {
        fun newInstance() =
            SettingsLanguageContentSelectionFragment()
    }

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance and
     * its loaded languages.
     */
    private val viewModel: SettingsProfileUpdateViewModel by activityViewModels()

    /**
     * BIND attaches to the view already inflated from the layout id passed to the superclass,
     * instead of inflating a second one.
     */
    private val viewBinding: FragmentSettingsLanguageContentSelectionBinding by viewBinding(
        createMethod = CreateMethod.BIND
    )

    private var languagesAdapter: SettingsLanguageContentSelectionAdapter? = null
    private var listener: Listener? = null
    /**
     * Holds the last list emitted by the view model and is what saveChanges sends, including any
     * toggles made on its items.
     */
    private var contentLanguages: List<ContentLanguageItem> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // Checked after the context, so when both the host activity and the parent fragment
        // implement Listener, the parent fragment wins.
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once cleared, a save result that arrives later notifies nobody.
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_LANGUAGE_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()
        fillContent()
        initNotification()
        fillButtons()
    }

    private fun initNotification() {
        viewBinding.notification.headerTextView.text =
            localizationHelper.getStringByResId(R.string.change_lang_this_user_only)
        viewBinding.notification.descriptionTextView.text =
            localizationHelper.getStringByResId(R.string.change_lang_others)
    }

    override fun onItemClicked(item: ContentLanguageItem) {
        // The default language is not toggled; a dialog is shown instead
        if (item.default) {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                DiSettingsLanguage().show(it, "")
                languagesAdapter?.notifyDataSetChanged()
            }
        } else {
            // Changes the item object itself and only redraws the list; nothing reaches the view
            // model until save.
            item.selected = !item.selected
            languagesAdapter?.notifyDataSetChanged()
        }
    }

    private fun fillHeader() {
        with(viewBinding) {
            headerContentLanguage.headerBackButton.setOnClickListener {
                activity?.onBackPressed()
            }

            headerContentLanguage.headerTitleView.text =
                localizationHelper.getStringByResId(R.string.languages_content_title)
        }
    }

    private fun fillContent() {
        viewBinding.languagesLayout.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        languagesAdapter = SettingsLanguageContentSelectionAdapter(this)
        viewBinding.languagesLayout.adapter = languagesAdapter
        // The request's result is ignored; its emission only signals that the view model's
        // contentLanguages can now be observed.
        viewModel.requestContentLanguages().observe(viewLifecycleOwner) {
            updateContent()
        }
    }

    private fun updateContent() {
        viewModel.contentLanguages.observe(viewLifecycleOwner) { languages ->
            contentLanguages = languages
            languagesAdapter?.setData(languages)
        }
    }

    private fun fillButtons() {
        with(viewBinding) {
            saveButton.setOnClickListener {
                saveChanges()
            }
            cancelButtonLang.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun saveChanges() {
        // contentLanguages is empty until the first list arrives, so saving before then does
        // nothing.
        if (contentLanguages.isEmpty()) return
        // Observed with the view's lifecycle, so the listener is called for each emission while
        // the view exists.
        viewModel.setContentLanguageSelected(contentLanguages).observe(viewLifecycleOwner) {
            listener?.onContentLanguagesSaved()
        }
    }

    /**
     * Implemented by the host activity or the parent fragment, as resolved in onAttach.
     */
    interface Listener {
        fun onContentLanguagesSaved()
    }
}
