// Stand-in for VK's API SDK core (com.vk.api.sdk.utils): the User-Agent the SDK's clients send.
package com.vk.api.sdk.utils

import android.graphics.Point
import android.os.Build
import java.util.Locale

class DefaultUserAgent(
    private val prefix: String,
    private val appVersion: String,
    private val appBuild: String,
    private val displaySize: Point
) {

    fun stringify(): String =
        "$prefix/$appVersion-$appBuild (Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT}; " +
            "${Build.SUPPORTED_ABIS.firstOrNull().orEmpty()}; ${Build.MANUFACTURER} ${Build.MODEL}; " +
            "${Locale.getDefault().language}; ${displaySize.y}x${displaySize.x})"
}
