package ru.valvoro.tvis.tracking

import android.content.Context
import java.util.UUID

/**
 * The id this installation is tracked under, made once and kept in the app's preferences.
 */
object TrackerSettings {
    private const val PREFERENCES = "tvis_tracker"
    private const val USER_ID = "user_id"

    fun getUserId(context: Context): String? {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(USER_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(USER_ID, it).apply()
        }
    }
}
