/*
 * Hosts the app settings screen. On creation it sets its layout and puts a new settings fragment
 * into the app container. It then acts as that fragment's listener and answers its
 * download-quality request by showing the quality selection dialog.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DialogSettingsDownloadQualitySelection
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsAppFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog

class SettingsAppActivity : ActivityRotatable(), SettingsAppFragment.ISettingsAppFragmentListener {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SettingsAppActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_app)
        // There is no saved-state check here, unlike SettingsTermsActivity, so this call runs on
        // every onCreate, including after rotation, with a freshly created fragment each time.
        replaceFragment(
            activity = this,
            fragment = SettingsAppFragment.newInstance(),
            containerId = R.id.app_container
        )
    }

    override fun onDownloadQualitySelection() {
        // Each request creates a new dialog instance.
        showDialog(this, DialogSettingsDownloadQualitySelection.newInstance())
    }
}
