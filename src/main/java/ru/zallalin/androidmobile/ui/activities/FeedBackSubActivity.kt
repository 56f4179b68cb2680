package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.cancel_subscription.CancelSubscriptionActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingFeedBackSubFragment
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * The reasons form of a cancellation (SettingFeedBackSubFragment) for the account's own subscription
 * that renews: sent, it turns the renewal off and the caller gets
 * CancelSubscriptionActivity.RESULT_SEND_FEEDBACK; left, RESULT_NOT_SEND_FEEDBACK.
 */
class FeedBackSubActivity : ActivityRotatable(), SettingFeedBackSubFragment.IFeedBackListener {

    private val viewModel: SubscriptionsBlockViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_subscriptions)
        setResult(CancelSubscriptionActivity.RESULT_NOT_SEND_FEEDBACK)
        if (savedInstanceState != null) return

        viewModel.subscriptions.observeOnce(this) { subscriptions ->
            val renewing = subscriptions?.firstOrNull { it.manageable && it.reccurent } ?: return@observeOnce finish()
            viewModel.createSubscriptionShowcaseList(listOf(renewing)).observeOnce(this) { showcases ->
                showcases.first().subscriptionObject?.let {
                    replaceFragment(SettingFeedBackSubFragment.newInstance(it), R.id.account_container)
                }
            }
        }
        viewModel.requestSubscriptions()
    }

    override fun onCancelSubscSuccess() {
        setResult(CancelSubscriptionActivity.RESULT_SEND_FEEDBACK)
        finish()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, FeedBackSubActivity::class.java)
    }
}
