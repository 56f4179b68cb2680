/*
 * Shows a trial screen with one OK button that takes focus and, when clicked, hands control to the
 * host activity's back handling. The screen is logged to analytics as a TRIAL screen tagged
 * "comigo".
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.billing

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentTrialKartinaBinding

class TrialKartinaFragment : AbstractLoggerableFragment(R.layout.fragment_trial_kartina) {

    private val viewBinding: FragmentTrialKartinaBinding by viewBinding(CreateMethod.BIND)

    companion object {
        fun newInstance() = TrialKartinaFragment()
    }

    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.TRIAL, "comigo")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.okButton.setOnClickListener {
            // If the fragment is no longer attached, activity is null and the click does nothing.
            activity?.onBackPressed()
        }

        // Focus starts on the only control, so key navigation can confirm it at once.
        viewBinding.okButton.requestFocus()
    }
}
