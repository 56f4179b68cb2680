/*
 * Shows a one-time onboarding screen about channel notifications, with a shimmering highlight and
 * a button that reports back to the host. The button tap reaches the host only if the context it
 * attaches to implements IChannelNotificationListener. The flag marking the onboarding as shown is
 * saved as soon as the view is created, whether or not the button is pressed.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailNotificationOnboardingBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

/**
 * Экран изображаемый при первом заходе на ChanneldetailScreen
 */

class ChannelDetailNotificationOnboardingFragment : Fragment(R.layout.fragment_channel_detail_notification_onboarding) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_channel_detail_notification_onboarding, container, false)
    }

    /**
     * Binds to the view returned by onCreateView rather than inflating a new one, so it is usable
     * only once that view exists.
     */
    private val viewBinding: FragmentChannelDetailNotificationOnboardingBinding by viewBinding(CreateMethod.BIND)
    private var listener: IChannelNotificationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and the button click
        // does nothing.
        if (context is IChannelNotificationListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewBinding.textViewDescription.setText(localizationHelper.getStringByResId(R.string.channel_detail_onboarding_description))
        showShimmer()
        sharedPrefs.setIsOnboardingChannelShown(true)

        viewBinding.mainButton.setOnClickListener {
            listener?.onChannelNotificationOnboardingIsShow()
        }
    }

    private fun showShimmer() {
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.shimmerView.showShimmer(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface IChannelNotificationListener {
        fun onChannelNotificationOnboardingIsShow()
    }

    companion object {

        fun newInstance(): ChannelDetailNotificationOnboardingFragment {
            return ChannelDetailNotificationOnboardingFragment()
        }

    }
}
