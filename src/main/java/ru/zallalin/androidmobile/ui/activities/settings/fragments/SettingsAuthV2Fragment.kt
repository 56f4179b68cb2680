package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsAuthV2Binding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsActivity
import ru.zallalin.androidmobile.viewmodels.SettingsViewModel

/**
 * The settings' sign-in page of the QR sign-in experiment: one button that opens the sign-in, after
 * which the settings page it stands in for is shown, as with SettingsAuthFragment.
 */
class SettingsAuthV2Fragment : Fragment(R.layout.fragment_settings_auth_v2) {
    private val viewBinding by viewBinding<FragmentSettingsAuthV2Binding>(createMethod = CreateMethod.BIND)

    private val authResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (AuthorizationInfo.isUserAuthorized()) {
            (context as? ISettingsActivity)?.onAuthWasChanged()
            ViewModelProvider(requireActivity())[SettingsViewModel::class.java].setWasAuthorized(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.regButton.setOnClickListener {
            authResult.launch(ActivityEnter.newIntent(requireContext()))
        }
    }

    companion object {
        fun newInstance() = SettingsAuthV2Fragment()
    }
}
