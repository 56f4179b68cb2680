/*
 * Classifies the device as TV, tablet or mobile. The TV check runs first, so a device that
 * qualifies as both TV and tablet is reported as TV.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import android.content.pm.PackageManager
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.DeviceType

internal object DeviceUtils {
    /**
     * When true, forces TV even if the context is null.
     */
    var isTvModeEnabled = false

    fun getType(context: Context?): DeviceType {
        val pm = context?.packageManager
        // Without the flag, a device counts as TV only when it has a context and lacks the
        // touchscreen feature.
        val isTv = (context != null && pm != null && !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) || isTvModeEnabled
        // A null context gives false here, so the result falls through to MOBILE.
        val isTablet = (context?.resources?.getBoolean(R.bool.is_tablet)) ?: false

        return when {
            isTv -> DeviceType.TV
            isTablet -> DeviceType.TABLET
            else -> DeviceType.MOBILE
        }
    }
}
