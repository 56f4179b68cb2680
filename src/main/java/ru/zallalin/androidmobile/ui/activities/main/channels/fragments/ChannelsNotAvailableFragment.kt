/*
 * Shows a screen saying that TV channels are not available, with a button that restarts the app.
 * It describes itself to the FragmentLoggerable base through a ScreenInfo of type TV_CHANNELS.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChannelsNotAvaliableBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable

class ChannelsNotAvailableFragment : FragmentLoggerable(R.layout.fragment_channels_not_avaliable) {

    companion object {
        fun newInstance() = ChannelsNotAvailableFragment()
    }

    private val viewBinding: FragmentChannelsNotAvaliableBinding by viewBinding()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The restart uses the context of the fragment's root view rather than requireContext.
        viewBinding.restartBtn.setOnClickListener { UtilWithoutContext.restartApp(view.context) }
    }

    /**
     * Fills the screenInfo field with the CHANNELS_NOT_AVAILABLE attribute, passed by its
     * nameString.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.TV_CHANNELS,
            ScreenInfo.ScreenAttribute.CHANNELS_NOT_AVAILABLE.nameString
        )
    }

}
