package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable

/**
 * Shown by the splash when the config's minimum app version is above this one: the only way on is
 * the update, which opens the app's store page.
 */
class ActivityForceUpdate : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        findViewById<Button>(R.id.force_update_button).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }

        // Back navigation is blocked on this screen
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ActivityForceUpdate::class.java)
    }
}
