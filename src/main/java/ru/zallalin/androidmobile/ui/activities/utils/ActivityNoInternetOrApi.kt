/*
 * Full-screen error page for either lost connectivity or an API failure, chosen by a boolean
 * extra. newIntent builds the launch intent, and onCreate reads the extra and places the matching
 * fragment in the container. Both fragments report a retry through onRepeatClick, which returns
 * RESULT_OK and closes the screen. Back presses are swallowed, so retry is the exit this screen
 * offers.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.fragments.NoApiFragment
import ru.zallalin.androidmobile.ui.activities.utils.fragments.NoInternetFragment

class ActivityNoInternetOrApi : ActivityRotatable(), NoInternetFragment.Listener, NoApiFragment.Listener {
    private var flag: Boolean =
        false //is it internet exception? or is it api exception? true - internet false - api

    /**
     * Shared by both fragment listeners, so the caller gets the same RESULT_OK whichever error was
     * shown.
     */
    override fun onRepeatClick() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_or_api)
        // A missing extra defaults to false, which shows the API variant.
        flag = intent.getBooleanExtra(EXTRA_FLAG, false)

        if (flag) {
            replaceFragment(
                this, NoInternetFragment.newInstance(),
                R.id.container_no_internet_or_api
            )
        } else {
            replaceFragment(
                this, NoApiFragment.newInstance(),
                R.id.container_no_internet_or_api
            )
        }

        // Back navigation is blocked on this screen
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // The empty body consumes the back press; the callback is enabled from the moment it
            // is added.
            override fun handleOnBackPressed() {

            }
        })

    }

    companion object {
        private const val EXTRA_FLAG = "is_internet_or_api"

        /**
         * Pass true for the no-internet screen and false for the API error screen.
         */
        fun newIntent(context: Context, flag: Boolean?): Intent {
            val intent = Intent(context, ActivityNoInternetOrApi::class.java)
            intent.putExtra(EXTRA_FLAG, flag)
            return intent
        }
    }
}
