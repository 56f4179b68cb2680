package com.vk.superapp.sessionmanagment.impl.data.source

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of the long-live sessions: authorized and exchange ones, one row per user.
 */
class SessionSQLiteHelper(context: Context) : SQLiteOpenHelper(context, "superapp_sessions.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE sessions_authorized (" +
                "user_id INTEGER PRIMARY KEY, token_value TEXT NOT NULL, expires_in_sec INTEGER NOT NULL, " +
                "created_ms INTEGER NOT NULL, webview_access_token TEXT, webview_refresh_token TEXT, " +
                "webview_expired INTEGER, webview_refresh_token_expired INTEGER, $USER_COLUMNS, " +
                "user_state TEXT NOT NULL)"
        )
        db.execSQL("CREATE TABLE sessions_exchange (user_id INTEGER PRIMARY KEY, token_value TEXT NOT NULL, $USER_COLUMNS)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private const val USER_COLUMNS =
            "first_name TEXT, last_name TEXT, email TEXT, phone TEXT, avatar TEXT, profile_type INTEGER NOT NULL"

        val TABLES = listOf("sessions_authorized", "sessions_exchange")
    }
}
