/*
 * Shows debug switches that each mirror one boolean flag on the shared debugConfigHandler. Every
 * switch is first set from the handler's current value, and only then is a listener attached that
 * writes each toggle straight back. Because of this order, the initial assignment does not fire a
 * write, and the handler stays the only source of the flag values.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsDebugFlagsBinding
import ru.zallalin.androidmobile.debugConfigHandler

class SettingsDebugFlagsFragment : Fragment(R.layout.fragment_settings_debug_flags) {
    private val viewBinding by viewBinding<FragmentSettingsDebugFlagsBinding>(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button in the header delegates to the activity's back dispatcher, so it behaves
        // the same as the system back action.
        viewBinding.header.headerTitleView.text = getString(R.string.debug_title_flags_config)
        viewBinding.header.headerBackButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Setting isChecked before the listener exists keeps this initial sync from being written
        // back as a user change.
        viewBinding.playerDebugViewSwitch.isChecked = debugConfigHandler.debugPlayerViewEnabled
        viewBinding.playerDebugViewSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugConfigHandler.debugPlayerViewEnabled = isChecked
        }

        viewBinding.onboardingSkipSwitch.isChecked = debugConfigHandler.onboardingSkip
        viewBinding.onboardingSkipSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugConfigHandler.onboardingSkip = isChecked
        }

        viewBinding.playerAutoHideControlsSwitch.isChecked = debugConfigHandler.playerAutoHideControls
        viewBinding.playerAutoHideControlsSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugConfigHandler.playerAutoHideControls = isChecked
        }

        // The property name is used as it stands. It is a flag on the handler, not the switch view
        // itself.
        viewBinding.featureAutoSwipeSwitch.isChecked = debugConfigHandler.featureAutoSwipeSwitch
        viewBinding.featureAutoSwipeSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugConfigHandler.featureAutoSwipeSwitch = isChecked
        }
    }

    companion object {
        fun newInstance() = SettingsDebugFlagsFragment()
    }
}
