/*
 * Shows a bottom sheet that logs a popup view to analytics, closes when its OK button is tapped,
 * and starts a view flipper that advances every three seconds. The layout is inflated by hand in
 * onCreateView, and the view-binding delegate then binds to that view. Because of this, binding is
 * only usable from onViewCreated onward.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetOnboardingShortsBinding

class OnboardingDialogIntroductionShorts : BottomSheetDialogFragment() {
    /**
     * CreateMethod.BIND makes the delegate bind to the view returned by onCreateView instead of
     * inflating its own layout.
     */
    private val binding by viewBinding<FragmentModalBottomSheetOnboardingShortsBinding>(CreateMethod.BIND)

    companion object {
        const val TAG = "BottomSheetIntroductionShorts"
        // ViewFlipper takes its flip interval in milliseconds, so 3000 means one page every 3
        // seconds.
        private const val DEFAULT_FLIP_INTERVAL = 3000

        fun newInstance() = OnboardingDialogIntroductionShorts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_modal_bottom_sheet_onboarding_shorts,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(view.getElementBlock())
        binding.bottomsheetButtonOk.setOnClickListener { dismiss() }
        // The interval is set before startFlipping so that the very first flip already uses it.
        binding.viewFlipper.flipInterval = DEFAULT_FLIP_INTERVAL
        binding.viewFlipper.startFlipping()
    }
}
