package com.vk.core.apps

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * What the SDK knows about the build of the app it runs in; read from the app once [init] has run,
 * and all false (a release build from no store) before that.
 */
object BuildInfo {

    @Volatile
    private var appContext: Context? = null

    /**
     * The authority of the app's FileProvider that serves the SDK's files; empty when the app sets none.
     */
    @Volatile
    var fileProviderAuthority: String = ""

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun isDebugApp(): Boolean =
        appContext?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

    /**
     * The app has no beta or deploy channel of its own: its builds are debug or release ones.
     */
    fun isBetaApp(): Boolean = false

    fun isDeployApp(): Boolean = false

    /**
     * The SDK is embedded in another app, never the VK app itself.
     */
    fun isVkApp(): Boolean = false

    @Suppress("DEPRECATION")
    fun isGooglePlayBuild(): Boolean = appContext?.let {
        it.packageManager.getInstallerPackageName(it.packageName) == "com.android.vending"
    } ?: false
}
