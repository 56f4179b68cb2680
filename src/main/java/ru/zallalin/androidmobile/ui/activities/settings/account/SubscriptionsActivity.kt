/*
 * Opens a screen that puts SubscriptionActionsWebFragment into the account_container of its
 * layout.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionActionsWebFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class SubscriptionsActivity : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_subscriptions)

        // Called on every onCreate, so each creation passes a fresh SubscriptionActionsWebFragment
        // to replaceFragment.
        replaceFragment(
            frameId = R.id.account_container,
            fragment = SubscriptionActionsWebFragment.newInstance()
        )
    }

    companion object {
        /**
         * Builds an explicit intent for starting this activity from any context; the intent
         * carries no extras.
         */
        fun newIntent(context: Context) = Intent(context, SubscriptionsActivity::class.java)
    }
}
