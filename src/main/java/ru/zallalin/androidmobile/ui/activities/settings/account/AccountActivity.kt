package ru.zallalin.androidmobile.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * Hosts the account settings blocks (SettingsAccountFragment) in account_container.
 */
class AccountActivity : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_account)

        if (savedInstanceState == null) {
            replaceFragment(SettingsAccountFragment.newInstance(), R.id.account_container)
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, AccountActivity::class.java)
    }
}
