/*
 * Shows a channel notification onboarding screen. It fills the description from the localization
 * helper and tells the host activity when the main button is tapped. Once the fragment is
 * destroyed, it records in shared preferences that the onboarding was shown. The host gets the tap
 * only if it implements IChannelNotificationListener, which onAttach captures.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailNotificationOnboardingBinding

class ChannelDetailNotificationOnboardingFragment : Fragment(R.layout.fragment_channel_detail_notification_onboarding) {
    /**
     * BIND mode binds to the view that onCreateView already inflated instead of inflating again,
     * so the binding can only be read once that view exists.
     */
    private val viewBinding by viewBinding<FragmentChannelDetailNotificationOnboardingBinding>(CreateMethod.BIND)
    private var listener: IChannelNotificationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface leaves listener null, and tapping the
        // button then does nothing.
        if (context is IChannelNotificationListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_channel_detail_notification_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.textViewDescription.text = localizationHelper
            .getStringByResId(R.string.channel_detail_onboarding_description)

        viewBinding.mainButton.setOnClickListener {
            listener?.onChannelNotificationOnboardingIsShow()
        }
    }

    /**
     * The flag is set on every destroy, whether or not the button was tapped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remember that the onboarding has been shown
        sharedPrefs.setIsOnboardingChannelShown(true)
    }

    companion object {
        fun newInstance(): ChannelDetailNotificationOnboardingFragment = ChannelDetailNotificationOnboardingFragment()
    }

    interface IChannelNotificationListener {
        fun onChannelNotificationOnboardingIsShow()
    }
}
