package com.vk.core.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import com.vk.core.extensions.toActivitySafe
import kotlin.math.roundToInt

/**
 * Screen metrics: dp and sp to pixels by the system display, orientation and sizes.
 */
object Screen {

    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun density(): Float = metrics.density

    @JvmStatic
    fun dp(dp: Int): Int = (dp * density()).roundToInt()

    @JvmStatic
    fun dp(dp: Float): Int = (dp * density()).roundToInt()

    @JvmStatic
    fun dpFloat(dp: Float): Float = dp * density()

    /**
     * dp to pixels, kept at least one pixel away from zero so small values still show.
     */
    @JvmStatic
    fun dpScale(dp: Int): Int = dpScale(dp.toFloat())

    @JvmStatic
    fun dpScale(dp: Float): Int {
        val px = dpFloat(dp)
        return when {
            px > 0f -> maxOf(1, px.roundToInt())
            px < 0f -> minOf(-1, px.roundToInt())
            else -> 0
        }
    }

    @JvmStatic
    fun sp(sp: Int): Int = spFloat(sp.toFloat()).roundToInt()

    @JvmStatic
    fun spFloat(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    @JvmStatic
    fun pxToSp(px: Float): Float = px / metrics.scaledDensity

    @JvmStatic
    fun width(): Int = metrics.widthPixels

    @JvmStatic
    fun height(): Int = metrics.heightPixels

    @JvmStatic
    fun isOrientationHorizontal(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The full size of the display in pixels, system bars included.
     */
    @JvmStatic
    fun getPhysicalDisplaySize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            Point().also { @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealSize(it) }
        }
    }

    /**
     * Whether the display has a cutout (notch); read from the window of the activity [context]
     * belongs to, so false for other contexts or while the window is not attached.
     */
    @JvmStatic
    fun hasDisplayCutout(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            context.toActivitySafe()?.window?.decorView?.rootWindowInsets?.displayCutout != null
}
