package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsSupportKartinaBinding
import ru.zallalin.androidmobile.helpers.StatCommonData

class SettingsSupportKartinaFragment :
    AbstractLoggerableFragment(R.layout.fragment_settings_support_kartina) {

    /**
     * Работа с объектом макета.
     */
    private val viewBinding: FragmentSettingsSupportKartinaBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // Model and version are set at once, without waiting for the device id.
            model.setText(StatCommonData.getDeviceName())
            version.setText(BuildConfig.VERSION_NAME)
            // The id (the installation id the sign-in sends as device_id) is filled in a coroutine;
            // it follows the fragment lifecycle and is cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                deviceId.setText(StatCommonData.getDeviceId())
            }
        }
    }

    /**
     * Reports this screen to analytics as the settings screen with the "support" label.
     */
    override fun createScreenInfo(): ScreenInfo =
        ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "support")

}
