/*
 * Supplies an app key string from a Context; the shared default implementation, returned by
 * DEFAULT, reads the vk_odnoklassniki_app_key string resource on every call.
 */
package com.vk.oauth.ok

import android.content.Context
import com.vk.auth.common.R

interface VkOkAppKeyProvider {

    fun getAppKey(context: Context): String

    companion object {

        private val defaultProvider = object : VkOkAppKeyProvider {
            override fun getAppKey(context: Context): String {
                return context.getString(R.string.vk_odnoklassniki_app_key)
            }
        }

        val DEFAULT: VkOkAppKeyProvider
            get() = defaultProvider
    }
}
