/*
 * Shell for the app settings screen: it applies the child or base theme from the stored flag
 * before inflating the layout, then hands a new SettingsAppFragment to replaceFragment for
 * R.id.app_container.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.fragments.SettingsAppFragment

class SettingsAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(if (App.getSp().isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_settings_app)

        // Runs on every onCreate, including recreation, since savedInstanceState is not checked.
        replaceFragment(
            this, SettingsAppFragment.newInstance(), R.id.app_container
        )
    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent = Intent(context, SettingsAppActivity::class.java)
    }
}
