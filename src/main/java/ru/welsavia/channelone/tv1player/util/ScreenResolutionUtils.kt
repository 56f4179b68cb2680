/*
 * Reports an activity's screen size in pixels, preferring the full display size and falling back
 * to the DisplayMetrics size.
 */
package ru.welsavia.channelone.tv1player.util

import android.app.Activity
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

internal object ScreenResolutionUtils {

    data class ScreenResolution(val widthPixels: Int, val heightPixels: Int)

    @Suppress(
        "SwallowedException",
        "TooGenericExceptionCaught"
    )
    fun detectScreenResolution(activity: Activity?): ScreenResolution {
        val widthPixels: Int
        val heightPixels: Int

        /**
         * A null activity yields 0 by 0 rather than an exception.
         */
        val windowManager = activity?.windowManager ?: return ScreenResolution(
            widthPixels = 0,
            heightPixels = 0
        )
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        /**
         * getMetrics fills outMetrics in place, and its size can leave out areas taken by system
         * decorations, which is why the real size is tried next.
         */
        display.getMetrics(outMetrics)

        widthPixels = outMetrics.widthPixels
        heightPixels = outMetrics.heightPixels

        var realWidth = widthPixels
        var realHeight = heightPixels
        // Full display size via reflection; falls back to the metrics size on failure
        try {
            val realSize = Display::class.java.getMethod("getRealSize", Point::class.java)
            val point = Point()
            realSize.invoke(display, point)
            realWidth = point.x
            realHeight = point.y
        } catch (e: Exception) {
            // The failure is only logged; realWidth and realHeight keep the metrics values
            // assigned just above.
            Loggi.w("SCREEN_RESOLUTION", "Get screen resolution error. Because ${e.cause}")
        }
        return ScreenResolution(widthPixels = realWidth, heightPixels = realHeight)
    }
}
