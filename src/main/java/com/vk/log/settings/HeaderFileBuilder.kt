/*
 * Builds the text header of a log file from two concurrent maps, general headers and device info,
 * each keyed by "key: " and keeping only the first value given for a key. build writes the header
 * lines, a blank gap, the device lines and another gap. The default subclass fills the headers
 * from Build fields, then device settings when a context is available, then dynamic headers,
 * before calling the base build.
 */
package com.vk.log.settings

import android.content.Context
import android.os.Build
import com.vk.log.internal.utils.DeviceSettingsProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Constructor for the log file header
 */
@Suppress("unchecked_cast")
open class HeaderFileBuilder {

    /**
     * Lines come out in this map's iteration order, not in the order of add calls.
     */
    private val headers: MutableMap<String, String> = ConcurrentHashMap<String, String>()
    private val deviceInfo: MutableMap<String, String> = ConcurrentHashMap<String, String>()

    fun add(key: String, value: String): HeaderFileBuilder {
        val headKey = "$key: "
        // A repeated key is ignored, so add("A", "1") then add("A", "2") writes "A: 1".
        if (headKey !in headers) {
            headers[headKey] = value
        }
        return this
    }

    internal fun addDeviceInfo(key: String, value: String): HeaderFileBuilder {
        val headKey = "$key: "
        if (headKey !in deviceInfo) {
            deviceInfo[headKey] = value
        }
        return this
    }

    open fun build(): StringBuilder {
        val res = StringBuilder()


        for ((headKey, headValue) in headers.entries) {
            res.append(headKey).append(headValue).append("\n")
        }

        // Blank lines separate the header block from the device block.
        res.append("\n\n")

        for ((deviceKey, deviceValue) in deviceInfo.entries) {
            res.append(deviceKey).append(deviceValue).append("\n")
        }

        return res.append("\n\n")
    }

    /**
     * Provides default android device settings
     */
    class DefaultHeaderFileBuilder(
            private val dynamicHeaders: (() -> Collection<Pair<String, String>>?)? = null,
            private val contextProvider: () -> Context?,
    ) : HeaderFileBuilder() {

        private val deviceSettingsProvider = DeviceSettingsProvider()

        override fun build(): StringBuilder {
            add("VERSION_CODENAME", Build.VERSION.CODENAME)
            add("SDK CODE", Build.VERSION.SDK_INT.toString())
            add("MANUFACTURER", Build.MANUFACTURER)
            add("MODEL", Build.MODEL)
            add("BOARD", Build.BOARD)
            add("BRAND", Build.BRAND)
            add("DEVICE", Build.DEVICE)
            add("HARDWARE", Build.HARDWARE)

            add("DISPLAY", Build.DISPLAY)
            add("FINGERPRINT", Build.FINGERPRINT)
            add("PRODUCT", Build.PRODUCT)
            add("USER", Build.USER)

            // Device info is skipped when the provider returns null.
            contextProvider.invoke()?.let { context ->
                deviceSettingsProvider.provide(context).forEach { (key, value) ->
                    addDeviceInfo(key.uppercase(), value)
                }
            }

            // Dynamic headers come after the Build fields, so a dynamic key such as "MODEL" is
            // ignored, and a value from an earlier build is never replaced.
            dynamicHeaders?.invoke()?.forEach { (key, value) ->
                add(key, value)
            }

            return super.build()
        }
    }
}
