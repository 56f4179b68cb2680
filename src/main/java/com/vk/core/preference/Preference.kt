package com.vk.core.preference

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's preference files, by name: each is written in the background and read at once
 * ([BgApplyPreferences]). [initIfNeeded] must run before the first read.
 */
object Preference {

    private const val DEFAULT_NAME = "vk_default"

    @Volatile
    private var context: Context? = null

    @Volatile
    private var appVersion: Int = 0

    private val files = ConcurrentHashMap<String, SharedPreferences>()

    private val applyExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    fun initIfNeeded(context: Context) {
        if (this.context == null) this.context = context.applicationContext
    }

    /**
     * The version of the app that wrote the files.
     */
    fun setAppVersion(version: Int) {
        appVersion = version
    }

    fun getDefault(): SharedPreferences = get(DEFAULT_NAME)

    fun get(name: String): SharedPreferences = files.getOrPut(name) {
        val context = checkNotNull(context) { "Preference.initIfNeeded was not called" }
        BgApplyPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE)) { applyExecutor }
    }

    fun getBoolean(name: String, key: String, defValue: Boolean): Boolean = get(name).getBoolean(key, defValue)

    fun set(name: String, key: String, value: Boolean) {
        get(name).edit().putBoolean(key, value).apply()
    }
}
