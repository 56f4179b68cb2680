/*
 * Shell for the support screen: it picks the child or base theme before inflating the layout, then
 * hands a new SettingsSupportFragment to replaceFragment with R.id.support_container.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.fragments.SettingsSupportFragment

class SettingsSupportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(if (App.getSp().isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_settings_support)

        // Called on each onCreate, also when the activity is recreated, because savedInstanceState
        // is not checked.
        replaceFragment(
            this,
            SettingsSupportFragment.newInstance(), R.id.support_container
        )

    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent = Intent(context, SettingsSupportActivity::class.java)
    }
}
