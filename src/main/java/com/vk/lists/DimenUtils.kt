package com.vk.lists

import android.content.res.Resources
import kotlin.math.roundToInt

object DimenUtils {
    /** [dp] in pixels of [resources]' display. */
    @JvmStatic
    fun dp(resources: Resources, dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
}
