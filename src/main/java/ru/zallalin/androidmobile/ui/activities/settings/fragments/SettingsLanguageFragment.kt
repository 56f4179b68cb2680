/*
 * Lets the user choose an interface language and a set of content languages, holds both as pending
 * values, and applies them to the selected profile only on save. Tapping either value opens
 * LanguageSelectActivity for a result. onActivityResult writes the returned code or codes into the
 * two pending fields and refreshes the labels, with processContentLanguageCodes keeping the
 * comma-joined content string and its title in step. Cancel reloads both from localizationHelper.
 * Save sends an AuthLanguage through the view model. When the view model's language-changed event
 * fires, the host is told, if it implements ISettingsActivity.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsLanguageBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.activities.LanguageSelectActivity
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsActivity
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.AuthLanguage

class SettingsLanguageFragment : AbstractLoggerableFragment(R.layout.fragment_settings_language) {

    companion object {
        fun newInstance() = SettingsLanguageFragment()
    }

    /**
     * Null when the host context does not implement ISettingsActivity, in which case
     * language-change events are dropped.
     */
    private var settingsListener: ISettingsActivity? = null

    private val binding: FragmentSettingsLanguageBinding by viewBinding(CreateMethod.BIND)

    /**
     * Pending comma-separated content language codes, read from localizationHelper when the
     * fragment is constructed; they are passed to the picker and sent on save.
     */
    private var currentContentLocalesString: String = localizationHelper.appContentLocalesForQuery

    /**
     * Pending interface ISO code, also read at construction, so a recreated fragment starts again
     * from the applied locale.
     */
    private var currentLanguageCode: String = localizationHelper.appInterfaceLocale.isoCode

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "language")

    private val vmProfile: AccountViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsListener = context as? ISettingsActivity

        vmProfile.showLanguageChangedEvent.observe(viewLifecycleOwner) {
            // Only a non-null content value triggers the callback.
            it.contentIfNotHandled?.let {
                settingsListener?.onInterfaceLanguageChanged()
            }
        }

        with(binding) {
            tvLanguageValue.text = localizationHelper.appInterfaceLocale.title
            tvLanguageValue.setOnClickListener {
                // The request codes 1018 and 1019 must match the branches in onActivityResult,
                // which route the result to the interface or the content field.
                startActivityForResult(
                    LanguageSelectActivity.newIntentInterface(requireContext(), currentLanguageCode),
                    1018,
                )
            }
            tvLanguagesListValue.text = localizationHelper.appContentLocalesTitle
            tvLanguagesListValue.setOnClickListener {
                startActivityForResult(
                    LanguageSelectActivity.newIntentContent(requireContext(), currentLanguageCode, currentContentLocalesString),
                    1019,
                )
            }
            cancelButton.setOnClickListener {
                // Cancel throws away any pending picks by reloading labels and fields from
                // localizationHelper.
                tvLanguageValue.text = localizationHelper.appInterfaceLocale.title
                tvLanguagesListValue.text = localizationHelper.appContentLocalesTitle
                currentContentLocalesString = localizationHelper.appContentLocalesForQuery
                currentLanguageCode = localizationHelper.appInterfaceLocale.isoCode
            }
            saveButton.setOnClickListener {
                val profile = profileHelper.selected

                // Audio and subtitle languages are copied from the current profile, and the
                // content string is split on commas, so "ru,en" is sent as ["ru", "en"].
                val language = AuthLanguage(
                    currentLanguageCode,
                    currentContentLocalesString.split(","),
                    profile?.language?.audioLanguage,
                    profile?.language?.subtitlesLanguage,
                )

                // With no selected profile, pressing save does nothing.
                if (profile != null) {
                    profile.selected = true
                    profile.language = language

                    // A non-null reply means the server accepted the change, so the profile is
                    // also stored locally; a null reply shows an error toast.
                    vmProfile.updateProfile(profile).observe(viewLifecycleOwner) {
                        if (it != null) {
                            vmProfile.updateProfileLocal(profile)
                        } else {
                            Toast.makeText(requireContext(), R.string.profile_error_update, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1018 -> {
                if (resultCode == RESULT_OK) {
                    // A missing extra keeps the previous code.
                    currentLanguageCode = data?.getStringExtra("RESULT_DATA") ?: currentLanguageCode
                    // A code missing from the available interface languages gives an empty label.
                    val title = LocalizationHelper.getAvailableInterfaceLanguages().find { it.isoCode == currentLanguageCode }?.title ?: ""
                    binding.tvLanguageValue.text = title

                    // The chosen interface language replaces the content languages if it is not among them
                    if (!currentContentLocalesString.contains(currentLanguageCode, true)) {
                        // The match is a case-insensitive substring check: picking "en" while
                        // "ru,en" is pending keeps the content list, and picking "de" replaces it
                        // with "de".
                        processContentLanguageCodes(listOf(currentLanguageCode))
                    }
                }
            }

            1019 -> {
                if (resultCode == RESULT_OK) {
                    // A missing extra becomes an empty list, which processContentLanguageCodes
                    // ignores.
                    val resultArray: ArrayList<String> = data?.getStringArrayListExtra("RESULT_DATA") ?: arrayListOf()
                    processContentLanguageCodes(resultArray)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun processContentLanguageCodes(resultArray: List<String>) {
        // An empty selection leaves the pending string and label unchanged; otherwise ["ru", "en"]
        // becomes "ru,en" and the label gets its title.
        if (resultArray.isNotEmpty()) {
            currentContentLocalesString = resultArray.joinToString(",")
            binding.tvLanguagesListValue.text = localizationHelper.getContentLocalesTitle(resultArray)
        }
    }
}
