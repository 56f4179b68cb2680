/*
 * Opens the profile settings screen and returns the child profile id that screen sends back.
 */
package ru.zallalin.androidmobile.ui.activities.main

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.zallalin.androidmobile.ui.activities.settings.profile.SettingsProfileActivity

class PostActivityContract : ActivityResultContract<Boolean, String?>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        // The second argument is always true; the caller's Boolean is passed as the third.
        return SettingsProfileActivity.newIntent(context, true, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {

        // The result code is not checked, so a missing intent or extra gives null.
        return intent?.getStringExtra("CHILD_PROFILE_ID")
    }
}
