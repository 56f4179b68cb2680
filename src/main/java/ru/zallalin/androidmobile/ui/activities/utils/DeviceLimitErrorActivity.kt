package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity

/**
 * Shown when playback is refused because the account has too many devices: says so and leads to
 * the device list, where one can be removed.
 */
class DeviceLimitErrorActivity : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_error)
        findViewById<TextView>(R.id.device_error_text).text =
            localizationHelper.getStringByResId(R.string.error_device_limit_exceeded)
        findViewById<Button>(R.id.device_error_button).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                startActivity(DeviceListActivity.newIntent(this@DeviceLimitErrorActivity))
                finish()
            }
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DeviceLimitErrorActivity::class.java)
    }
}
