package ru.welsavia.channelone.tv1player.util

import android.content.Context

internal class PreferencesHelper(context: Context) {
    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    private companion object {
        const val PREFS_NAME = "valvoro_player_prefs"
    }
}
