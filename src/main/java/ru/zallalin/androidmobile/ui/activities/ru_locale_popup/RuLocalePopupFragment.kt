/*
 * Shows a popup asking the user to switch the app to Russian, and back presses cannot dismiss it.
 * Tapping agree rebuilds the selected profile's language settings and sends the profile update. On
 * a non-null reply, the fragment stores the profile locally and sets RESULT_OK on the host
 * activity. Otherwise it shows an error toast, and in both cases the activity finishes.
 */
package ru.zallalin.androidmobile.ui.activities.ru_locale_popup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentRuLocalePopupBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.AuthLanguage
import ru.zallalin.network.model.ProfileData

class RuLocalePopupFragment : Fragment(R.layout.fragment_ru_locale_popup) {

    private val binding: FragmentRuLocalePopupBinding by viewBinding(CreateMethod.BIND)

    private val vmProfile: AccountViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This callback is enabled from the start and tied to the fragment's lifecycle, and it
        // does nothing. It swallows back presses, so back cannot close the popup while the
        // fragment is attached.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Nothing to do
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            agreeButton.setOnClickListener {
                setRuLocale()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in onResume, the popup view is reported again each time the fragment
        // returns to the foreground.
        analyticsClient.onPopupView(binding.ruLocalePopup.block)
    }

    private fun setRuLocale() {
        val currentProfile = profileHelper.selected

        val ruLanguage = LocalizationHelper.LocalizationLanguage.RU.isoCode
        // A comma-separated query string such as ru,en becomes the list [ru, en].
        val contentLanguages = localizationHelper.appContentLocalesForQuery.split(",")
        // Only the interface language is forced to Russian. The audio and subtitle choices are
        // carried over from the current profile, or are null if no profile is selected.
        val updatedLanguage = AuthLanguage(
            ruLanguage,
            contentLanguages,
            currentProfile?.language?.audioLanguage,
            currentProfile?.language?.subtitlesLanguage
        )
        // If no profile is selected, nothing is sent and the activity stays open.
        currentProfile?.run {
            selected = true
            language = updatedLanguage

            vmProfile.updateProfile(this).observe(viewLifecycleOwner, { response ->
                if (response != null) {
                    // The local copy is updated only after the server returns a non-null response.
                    vmProfile.updateProfileLocal(currentProfile)
                    requireActivity().setResult(Activity.RESULT_OK)
                } else
                    Toast.makeText(
                        requireContext(),
                        R.string.profile_error_update,
                        Toast.LENGTH_LONG
                    ).show()

                // This runs on both branches, so a failed update still closes the popup after
                // showing the toast.
                requireActivity().finish()
            })
        }
    }
}
