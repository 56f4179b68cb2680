/*
 * Shows a list of pull notifications passed in through the launching intent and opens the link of
 * the one the user taps. Callers can start it through the nested result contract, which turns a
 * CDPPulls into the launch intent. The list travels as a parcelable extra, is read lazily and is
 * handed to the notifications fragment in the container. On a click, the link is parsed as a
 * deeplink for the notification-pull screen and given to the view model. A failed launch falls
 * back to MainActivity with that deeplink, and a missing deeplink just closes the screen.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.models.api_models.CDPPullData
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsNotificationsCdpFragment
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.SettingsNotificationViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class SettingsNotificationPullsActivity : ActivityRotatable(),
    SettingsNotificationsCdpFragment.ISettingsNotificationsCdpListener {

    private val viewModel: SettingsNotificationViewModel by viewModels()

    class SettingsNotificationPullsContract : ActivityResultContract<CDPPulls, String?>() {

        companion object {
            const val RESULT_PARAM = "RESULT_PARAM"
        }

        override fun createIntent(context: Context, input: CDPPulls): Intent = newIntent(context, input.items)

        // Only RESULT_OK yields a value, the RESULT_PARAM string extra; any other code, a null
        // intent or a missing extra gives null.
        override fun parseResult(resultCode: Int, intent: Intent?): String? = when (resultCode) {
            Activity.RESULT_OK -> intent?.extras?.getString(RESULT_PARAM)
            else -> null
        }

    }

    companion object {
        private const val EXTRA_LIST_CDP = "EXTRA_LIST_CDP"

        /**
         * The list is copied into an ArrayList because the parcelable-list extra takes that type.
         */
        fun newIntent(context: Context, list: List<CDPPullData>): Intent =
            Intent(context, SettingsNotificationPullsActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_LIST_CDP, ArrayList(list))
    }

    /**
     * Lazy because the intent is only available once the activity is running; it stays null when
     * the extra is absent.
     */
    private val listNotifications: List<CDPPullData>? by lazy {
        intent.getParcelableArrayListExtra(EXTRA_LIST_CDP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_notifications_pulls)
        // Runs on every creation, so after rotation the fragment is replaced again from the same
        // intent list.
        showNotifications()
    }

    private fun showNotifications() {
        // A missing list shows an empty fragment instead of failing.
        replaceFragment(
            activity = this,
            fragment = SettingsNotificationsCdpFragment.newInstance(listNotifications ?: emptyList()),
            containerId = R.id.notifications_pulls_container
        )
    }

    override fun onNotificationClick(cdp: CDPPullData?) {
        // A null item or null link gives a null uri, which is still passed to the parser.
        val uri = cdp?.link?.let { Uri.parse(it) }
        val deeplink = DeeplinkManager.parseDeeplink(uri, DeeplinkManager.ProcessingScreen.NOTIFICATION_PULL)
        if (deeplink != null) {
            // The observer follows this activity's lifecycle. Only a Failure result falls back to
            // MainActivity carrying the deeplink and closes this screen; any other result leaves
            // it open.
            viewModel.launchDeeplink(deeplink).observe(this) { result ->
                if (result is DeeplinkManager.ProcessingResultOfDeeplink.Failure) {
                    startActivity(MainActivity.newIntent(this, deeplink))
                    finish()
                }
            }
        } else {
            // Without a deeplink there is nothing to open, so the screen just closes.
            finish()
        }
    }
}
