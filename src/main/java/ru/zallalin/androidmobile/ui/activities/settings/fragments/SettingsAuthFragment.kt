/*
 * Shows the screen for a user who is not signed in, with register and log-in buttons. Both buttons
 * open the same entry activity, with a flag that selects which mode it opens in. When that
 * activity returns, the fragment checks the global authorization state. If the user is now signed
 * in, it tells the host activity and sets a flag on the activity-scoped settings view model. An
 * optional description resource travels in the fragment arguments and replaces the layout's
 * default text.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsAuthBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsActivity
import ru.zallalin.androidmobile.viewmodels.SettingsViewModel

class SettingsAuthFragment : Fragment(R.layout.fragment_settings_auth) {
    /**
     * BIND is used because the Fragment constructor already inflates
     * R.layout.fragment_settings_auth.
     */
    private val viewBinding by viewBinding<FragmentSettingsAuthBinding>(createMethod = CreateMethod.BIND)

    private var authDescription: Int? = null

    private var settingsListener: ISettingsActivity? = null

    private lateinit var vmSettings: SettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the host does not implement ISettingsActivity, and the notifications
        // below are then skipped.
        settingsListener = context as? ISettingsActivity
        // Scoping to the activity shares the was-authorized flag with the other fragments of the
        // same activity.
        vmSettings = ViewModelProvider(requireActivity())[SettingsViewModel::class.java]

        // Null when no arguments are set or the arguments do not contain the key.
        authDescription = arguments?.takeIf { it.containsKey(AUTH_DESCRIPTION) }?.getInt(AUTH_DESCRIPTION)
        setDescription(authDescription)

        viewBinding.regButton.setOnClickListener {
            startActivityForResult(ActivityEnter.newIntent(requireContext(), true), AUTH_RESULT_CODE)
        }
        viewBinding.loginButton.setOnClickListener {
            startActivityForResult(ActivityEnter.newIntent(requireContext(), false), AUTH_RESULT_CODE)
        }
    }

    /**
     * resultCode is ignored. Success is judged only by AuthorizationInfo, so returning from the
     * entry activity counts whenever the user ended up signed in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTH_RESULT_CODE) {
            if (AuthorizationInfo.isUserAuthorized()) {
                settingsListener?.onAuthWasChanged()
                vmSettings.setWasAuthorized(true)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setDescription(description: Int?) {
        // A null description leaves the layout's own text in place.
        description?.let {
            viewBinding.tvDescription.setTextLocalized(it)
        }
    }

    companion object {
        private const val AUTH_RESULT_CODE = 1012
        private const val AUTH_DESCRIPTION = "AUTH_DESCRIPTION"

        fun newInstance(authDescription: Int?): SettingsAuthFragment {
            return SettingsAuthFragment().apply {
                arguments = Bundle().also { bundle ->
                    authDescription?.let {
                        bundle.putInt(AUTH_DESCRIPTION, it)
                    }
                }
            }
        }
    }
}
