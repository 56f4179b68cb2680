/*
 * Fills one container with either the channel list or a not-available screen, chosen by a one-time
 * geo check from the view model. A deeplink stored by buildBundleForLaunch supplies the list
 * parameter and, when it names a channel, also opens the channel detail activity.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.Deeplink
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class MainTvChannelsFragmentContainer : Fragment(R.layout.fragment_main_tv_channels_container) {

    private val viewModel: TVChannelViewModel by viewModels()

    /**
     * Null when the arguments hold no deeplink; every deeplink step below then does nothing.
     */
    private val deeplink by lazy { arguments?.getParcelable<Deeplink>(EXTRA_DEEPLINK) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // is case when activity re-created
        if (savedInstanceState != null) return

        initViews()
    }

    private fun initViews() {
        // Only the first emitted value is handled, so the container is replaced once per fresh
        // view.
        viewModel.isGeoRu().observeOnce(viewLifecycleOwner) {
            if (it) showChannels() else replaceFragment(ChannelsNotAvailableFragment.newInstance(), R.id.tv_channels_fragments_container)
        }
    }

    private fun showChannels() {
        val param = deeplink?.param
        replaceFragment(MainTvChannelsFragment.newInstance(param), R.id.tv_channels_fragments_container)

        // The detail screen opens only when a channel query exists; the list fragment is placed
        // either way.
        val channel = deeplink?.queries?.get(DeeplinkManager.Queries.CHANNEL.querie)
        channel?.let {
            // Autoplay is on only for the exact string "true"; a missing query or any other text
            // gives false.
            val autoplay = deeplink?.queries?.get(DeeplinkManager.Queries.AUTOPLAY.querie) == "true"
            val ts = deeplink?.queries?.get(DeeplinkManager.Queries.TS.querie)
            startActivity(UtilWithoutContext.startChannelDetail(requireContext(), it, autoplay, ts))
        }
    }

    companion object {
        private const val EXTRA_DEEPLINK = "EXTRA_DEEPLINK"

        fun buildBundleForLaunch(deeplink: Deeplink) = Bundle().apply {
            putParcelable(EXTRA_DEEPLINK, deeplink)
        }
    }
}
