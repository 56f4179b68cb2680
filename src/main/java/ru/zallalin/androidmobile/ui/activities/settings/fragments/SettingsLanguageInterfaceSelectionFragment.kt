/*
 * Shows a screen where the user picks the interface language from a list and saves it to their
 * profile. When the view is created, it fills the header and notice texts through
 * localizationHelper. It then reads the profile from the activity-scoped view model and builds the
 * list with the profile's current language preselected. Save sends the adapter's chosen language
 * to the view model and calls the listener that onAttach found on the host activity or parent
 * fragment. Back and cancel both fall back to the activity's back handling.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsLanguageInterfaceSelectionBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsLanguageInterfaceSelectionAdapter
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class SettingsLanguageInterfaceSelectionFragment : FragmentLoggerable(R.layout.fragment_settings_language_interface_selection) {
  interface Listener {
    fun onInterfaceLanguageSaved()
  }

  /**
   * Scoped to the host activity, so this fragment shares the view model instance with the activity
   * and its other fragments.
   */
  private val viewModel: SettingsProfileUpdateViewModel by activityViewModels()

  private val viewBinding: FragmentSettingsLanguageInterfaceSelectionBinding by viewBinding(
    CreateMethod.BIND
  )

  var listener: Listener? = null

  /**
   * The parent fragment is checked second, so when both the activity and the parent fragment
   * implement Listener, the parent fragment wins.
   */
  override fun onAttach(context: Context) = super.onAttach(context).also {
    if (context is Listener) {
      listener = context
    }
    if (parentFragment is Listener) {
      listener = parentFragment as? Listener
    }
  }

  /**
   * Dropping the reference keeps the fragment from calling a host it is no longer attached to.
   */
  override fun onDetach() = super.onDetach().also {
    listener = null
  }

  override fun initScreenInfo() {
    screenInfo = ScreenInfo(
      ScreenInfo.ScreenType.SETTINGS,
      ScreenInfo.ScreenAttribute.SETTINGS_LANGUAGE_INTERFACE
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initHeader()
    initNotification()
    fillContent()
  }

  private fun initHeader() {
    viewBinding.headerLanguageInterface.headerBackButton.setOnClickListener {
      activity?.onBackPressed()
    }
    viewBinding.headerLanguageInterface.headerTitleView.text =
      localizationHelper.getStringByResId(R.string.languages_interface_title)
  }

  private fun initNotification() {
    viewBinding.notification.headerTextView.text =
      localizationHelper.getStringByResId(R.string.change_lang_this_user_only)
    viewBinding.notification.descriptionTextView.text =
      localizationHelper.getStringByResId(R.string.change_lang_others)
  }

  private fun fillContent() {
    // The list is built inside the observer because the adapter needs the profile's
    // interfaceLanguage as its initial selection.
    viewModel.getProfileData().observeOnce(viewLifecycleOwner){ profile ->
      val languages = LocalizationHelper.getAvailableInterfaceLanguages()
      val selectLangAdapter = SettingsLanguageInterfaceSelectionAdapter(languages, profile.interfaceLanguage)
      with(viewBinding) {
        languagesRecyclerView.apply {
          layoutManager = LinearLayoutManager(requireContext())
          addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
            ResourcesCompat.getDrawable(
              resources,
              R.drawable.layer_decorator_support,
              null
            )?.let {
              setDrawable(it)
            }
          })
          adapter = selectLangAdapter
        }
        saveButton.setOnClickListener {
          // The selection is read at click time, so it reflects the last choice made in the
          // adapter rather than the starting language.
          val newLanguage = selectLangAdapter.currentLanguage
          // With no Listener host, the language is still saved but nobody is notified; otherwise
          // the callback runs on each value the returned data emits.
          viewModel.setProfileInterfaceLanguage(newLanguage).observe(viewLifecycleOwner){
            listener?.onInterfaceLanguageSaved()
          }
        }
        cancelButtonLang.setOnClickListener {
          activity?.onBackPressed()
        }
      }
    }

  }

  companion object {
    fun newInstance() = SettingsLanguageInterfaceSelectionFragment()
  }
}
