/*
 * Shows PIN settings: a switch for the every-time flag and a delete button, both forwarded to the
 * host activity when it implements Listener. The switch's starting value comes from arguments
 * written by newInstance, and initScreenInfo tags the screen with the settings type and the PIN
 * code attribute.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsPinBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable

class SettingsPinFragment : FragmentLoggerable(R.layout.fragment_settings_pin) {

    interface Listener {
        fun onSwitchToChangePinSettings(isEveryTime: Boolean)
        fun onSwitchToDeletePin()
    }

    /**
     * Set only between onAttach and onDetach. When the host does not implement Listener, taps and
     * toggles are dropped.
     */
    private var listener: Listener? = null

    private val viewBinding by viewBinding<FragmentSettingsPinBinding>(CreateMethod.BIND)

    /**
     * This is null only when the key is absent, and newInstance always writes it; initViews treats
     * null as false.
     */
    private val isEveryTime: Boolean? get() {
        if (arguments?.containsKey(EXTRA_IS_EVERYTIME) == true)
            return arguments?.getBoolean(EXTRA_IS_EVERYTIME)
        return null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.PIN_CODE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
        initViews()
    }

    private fun initHeader() {
        viewBinding.header.run {
            titleTextView.text = localizationHelper.getStringByResId(R.string.settings_header_pin_title)

            // Back finishes the whole hosting activity instead of popping this fragment.
            backButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun initViews() {
        viewBinding.baseLayout.run {
            deleteButton.setOnClickListener {
                listener?.onSwitchToDeletePin()
            }

            // The checked state is set before the listener is attached, so restoring it does not
            // call onSwitchToChangePinSettings. Later toggles pass the new state.
            itemSwitch.isChecked = isEveryTime ?: false
            itemSwitch.setOnCheckedChangeListener { _, changed ->
                listener?.onSwitchToChangePinSettings(changed)
            }
        }
    }

    companion object {
        private const val EXTRA_IS_EVERYTIME = "EXTRA_IS_EVERYTIME"

        fun newInstance(isEveryTime: Boolean) : SettingsPinFragment {
            return SettingsPinFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_EVERYTIME, isEveryTime)
                }
            }
        }
    }
}
