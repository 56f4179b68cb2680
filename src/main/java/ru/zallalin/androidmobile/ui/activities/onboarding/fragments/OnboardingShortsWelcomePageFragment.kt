/*
 * Shows the welcome page of the shorts onboarding and hands its two button taps to the host
 * activity. The host is kept as the listener only between attach and detach, and only if it
 * implements the onboarding listener interface. While no listener is set, taps do nothing.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentOnboardingShortsWelcomePageBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingShortsFragmentListener
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class OnboardingShortsWelcomePageFragment : FragmentLoggerable(R.layout.fragment_onboarding_shorts_welcome_page) {

    companion object {
        /**
         * Sets an empty Bundle, so arguments is non-null from the start.
         */
        fun newInstance(): OnboardingShortsWelcomePageFragment =
            OnboardingShortsWelcomePageFragment().apply {
                arguments = Bundle()
            }
    }

    private val viewBinding by viewBinding<FragmentOnboardingShortsWelcomePageBinding>()

    /**
     * Non-null only while attached to a host that implements the interface.
     */
    private var listener: IOnboardingShortsFragmentListener? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_START)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingShortsFragmentListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so the fragment stops referencing the activity after detach.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments
        // Debounced so quick repeated taps do not start onboarding more than once.
        viewBinding.mainButton.clickWithDebounce {
            listener?.onOnboardingShortsStart()
        }
        viewBinding.loginButton.clickWithDebounce {
            listener?.onOnboardingLoginPage()
        }
    }
}
