package ru.zallalin.androidmobile.ui.activities.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailNotificationOnboardingBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.utils.SharedPrefs

/**
 * The TV guide's one-time onboarding of program notifications: the channel notification onboarding
 * page shown as a dialog, closed by its button. Once shown, the TV SharedPrefs flag keeps
 * TVChannelViewModel.needShowTVNotificationOnboarding from asking for it again.
 */
class CatchupNotificationOnboardingDialog : DialogFragment(R.layout.fragment_channel_detail_notification_onboarding) {

    private val viewBinding: FragmentChannelDetailNotificationOnboardingBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.textViewDescription.text = localizationHelper
            .getStringByResId(R.string.channel_detail_onboarding_description)
        viewBinding.mainButton.setOnClickListener { dismiss() }
        SharedPrefs(requireContext()).catchupNotificationOnboardingShown = true
    }
}
