package com.vk.log.internal.utils

import android.content.Context

/**
 * The device's display and language, for the log file's header.
 */
internal class DeviceSettingsProvider {
    fun provide(context: Context): Map<String, String> {
        val metrics = context.resources.displayMetrics
        val configuration = context.resources.configuration
        return mapOf(
            "screen" to "${metrics.widthPixels}x${metrics.heightPixels}",
            "density" to metrics.densityDpi.toString(),
            "locale" to configuration.locales[0].toString()
        )
    }
}
