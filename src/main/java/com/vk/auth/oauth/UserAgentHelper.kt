package com.vk.auth.oauth

import android.content.Context
import com.vk.api.sdk.utils.DefaultUserAgent
import com.vk.core.util.Screen

/**
 * The User-Agent of this app: its package, version and build, and the device.
 */
object UserAgentHelper {

    @Suppress("DEPRECATION")
    fun getUserAgent(context: Context): String {
        val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
        return DefaultUserAgent(
            context.packageName,
            info?.versionName.orEmpty(),
            info?.versionCode?.toString().orEmpty(),
            Screen.getPhysicalDisplaySize(context)
        ).stringify()
    }
}
