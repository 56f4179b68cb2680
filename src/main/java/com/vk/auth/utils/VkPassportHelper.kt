package com.vk.auth.utils

import android.net.Uri

/**
 * Where the user's VK passport (account data) page is.
 */
object VkPassportHelper {
    fun getPassportUrl(host: String): String =
        Uri.Builder().scheme("https").authority(host).appendPath("passport").build().toString()
}
