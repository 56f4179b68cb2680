/*
 * Hosts the channel notification onboarding fragment: onCreate sets the layout and places a new
 * fragment into R.id.container. The activity closes itself when the fragment reports through its
 * listener callback that the onboarding was shown.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.channel_detail.fragments.ChannelDetailNotificationOnboardingFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelDetailNotificationOnboardingActivity :
    ActivityRotatable(),
    ChannelDetailNotificationOnboardingFragment.IChannelNotificationListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ChannelDetailNotificationOnboardingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_detail_notification_onboarding)
        // Called on every onCreate, including recreation after rotation, so a new fragment
        // instance replaces whatever was restored.
        showSubscriptionOnboarding()
    }

    private fun showSubscriptionOnboarding() {
        replaceFragment(this, ChannelDetailNotificationOnboardingFragment.newInstance(), R.id.container)
    }

    /**
     * finish closes this activity after the fragment's callback fires.
     */
    override fun onChannelNotificationOnboardingIsShow() {
        finish()
    }
}
