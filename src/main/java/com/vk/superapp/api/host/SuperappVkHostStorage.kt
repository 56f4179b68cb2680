package com.vk.superapp.api.host

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the web host the app was last told to use, between runs.
 */
internal class SuperappVkHostStorage {
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun load(): String? = prefs?.getString(KEY_HOST, null)

    fun save(host: String) {
        prefs?.edit()?.putString(KEY_HOST, host)?.apply()
    }

    private companion object {
        const val PREFS_NAME = "superapp_vk_host"
        const val KEY_HOST = "host"
    }
}
