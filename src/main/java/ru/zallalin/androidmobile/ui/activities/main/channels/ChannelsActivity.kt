/*
 * Shows one channel's detail screen. newIntent packs the channel id, autoplay flag and timestamp
 * into extras, and onCreate reads them back. It then observes the view model's channel detail and,
 * on each emission, checks the current profile. It places either the child or the regular detail
 * fragment into the container, passing the channel's alias along.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.channel_detail.fragments.ChannelDetailChildFragment
import ru.zallalin.androidmobile.ui.activities.channel_detail.fragments.ChannelDetailFragment
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.ChannelsActivityViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelsActivity : ActivityRotatable() {

    companion object {
        private const val EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY"
        private const val EXTRA_AUTO_PLAY_TS = "EXTRA_AUTO_PLAY_TS"
        private const val EXTRA_CHANNELS_ID = "EXTRA_CHANNELS_ID"

        /**
         * A null autoplay is stored as a null extra, which getBooleanExtra reads back as false.
         */
        fun newIntent(context: Context, channelId: String?, autoplay: Boolean? = false, ts: String? = null): Intent {
            val intent = Intent(context, ChannelsActivity::class.java)
            intent.putExtra(EXTRA_CHANNELS_ID,channelId)
            intent.putExtra(EXTRA_AUTO_PLAY,autoplay)
            intent.putExtra(EXTRA_AUTO_PLAY_TS,ts)
            return intent
        }
    }

    private val viewModel by viewModels<ChannelsActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channels)

        // The extras are copied into locals here, so later removal from the intent does not change
        // what this observer passes on.
        val channelId = intent.getStringExtra(EXTRA_CHANNELS_ID)
        val autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)
        val autoPlayTs = intent.getStringExtra(EXTRA_AUTO_PLAY_TS)

        // Each emitted value replaces the fragment in the container; a null detail gives a null
        // alias.
        viewModel.requestChannelDetail(channelId).observe(this, { channelDetail ->
            lifecycleScope.launch {
                // first() suspends until the profile flow emits once and uses that single value.
                val isChild = authManager.currentProfile.first().isChild()
                // Autoplay applies only to the first opening of the channel
                intent.removeExtra(EXTRA_AUTO_PLAY)
                intent.removeExtra(EXTRA_AUTO_PLAY_TS)
                if (isChild) {
                    replaceFragment(ChannelDetailChildFragment.newInstance(channelId, channelDetail?.alias, autoPlay, autoPlayTs), R.id.container)
                } else {
                        replaceFragment(ChannelDetailFragment.newInstance(channelId, channelDetail?.alias, autoPlay, autoPlayTs), R.id.container)
                }
            }
        })
    }

}
