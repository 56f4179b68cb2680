// Stand-in for VK's API SDK core (com.vk.api.sdk.utils): screen sizes and the active credentials.
package com.vk.api.sdk.utils

import android.content.Context
import android.content.res.Resources
import com.vk.api.sdk.VKApiCredentials
import com.vk.dto.common.id.UserId
import kotlin.math.roundToInt

object VKUtils {
    @JvmStatic
    fun density(): Float = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp(dp: Int): Int = (dp * density()).roundToInt()

    @JvmStatic
    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/**
 * The token of the first credentials that have one, or "".
 */
fun List<VKApiCredentials>.activeAccessToken(): String = firstOrNull { it.accessToken.isNotEmpty() }?.accessToken.orEmpty()

fun List<VKApiCredentials>.activeUserId(): UserId = firstOrNull { it.accessToken.isNotEmpty() }?.userId ?: UserId.DEFAULT
