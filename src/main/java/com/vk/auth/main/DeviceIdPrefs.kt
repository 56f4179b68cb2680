package com.vk.auth.main

import android.content.Context
import com.vk.core.util.DeviceIdProvider

/**
 * Keeps the device id in the auth library's preferences.
 */
internal class DeviceIdPrefs(context: Context) : DeviceIdProvider.DeviceIdStorage {

    private val prefs = context.getSharedPreferences("vk_auth_device_id", Context.MODE_PRIVATE)

    override fun getDeviceId(): String = prefs.getString("device_id", null).orEmpty()

    override fun setDeviceId(deviceId: String) {
        prefs.edit().putString("device_id", deviceId).apply()
    }
}
