/*
 * Hosts the account settings flow in R.id.account_container. SettingsAccountFragment is the root,
 * fragments chosen in it are pushed onto the back stack, and the SMS-code and subscription-cancel
 * callbacks unwind that stack.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.settings.account.SettingsAccountFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingFeedBackSubFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsCodeSMSFragment
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class SettingsAccountActivity : AppCompatActivity() , ISettingsAccountFragment,
    SettingsCodeSMSFragment.Listener, SettingFeedBackSubFragment.IFeedBackListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_settings_account)

        // Only on a fresh start: after recreation the FragmentManager restores its fragments, so
        // adding the root again would stack a duplicate.
        if (savedInstanceState == null) replaceFragment(
            this,
            SettingsAccountFragment.newInstance(), R.id.account_container
        )

    }

    override fun onItemSelectedFragmentListener(fragment: Fragment) {
        addFragmentToBackStack(fragment, R.id.account_container)
    }

    override fun onCodeSuccess() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, returning to the
        // root fragment.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onCancelSubscSuccess() {
        // Removes the two most recent back-stack entries; popBackStack is asynchronous, so both
        // pops are queued and run in order.
        supportFragmentManager.popBackStack()
        supportFragmentManager.popBackStack()
    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent = Intent(context, SettingsAccountActivity::class.java)
    }
}
