package ru.zallalin.androidmobile.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.R

/**
 * Base of the app's screens: on a phone the screen stays in portrait, on a tablet (R.bool.is_tablet)
 * it follows the device.
 */
abstract class ActivityRotatable : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
