package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable

/** Shown when playback is refused because this device is not registered to the account. */
class DeviceNotRegisteredActivity : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_error)
        findViewById<TextView>(R.id.device_error_text).text =
            localizationHelper.getStringByResId(R.string.error_device_not_registered)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DeviceNotRegisteredActivity::class.java)
    }
}
