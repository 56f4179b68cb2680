package com.vk.core.util

import android.content.Context
import java.util.UUID

/**
 * The id of this installation that the SDK sends as device_id: made once and kept in the storage
 * given to [init] (else in the SDK's own preferences).
 */
object DeviceIdProvider {

    @Volatile
    private var storage: DeviceIdStorage? = null

    fun init(storage: DeviceIdStorage) {
        this.storage = storage
    }

    @Synchronized
    fun getDeviceId(context: Context): String {
        val storage = storage ?: PrefsStorage(context).also { storage = it }
        return storage.getDeviceId().ifEmpty {
            UUID.randomUUID().toString().also { storage.setDeviceId(it) }
        }
    }

    /**
     * Keeps the device id; an empty one means none was made yet.
     */
    interface DeviceIdStorage {
        fun getDeviceId(): String
        fun setDeviceId(deviceId: String)
    }

    private class PrefsStorage(context: Context) : DeviceIdStorage {
        private val prefs = context.applicationContext.getSharedPreferences("vk_device_id", Context.MODE_PRIVATE)

        override fun getDeviceId(): String = prefs.getString("device_id", null).orEmpty()

        override fun setDeviceId(deviceId: String) {
            prefs.edit().putString("device_id", deviceId).apply()
        }
    }
}
