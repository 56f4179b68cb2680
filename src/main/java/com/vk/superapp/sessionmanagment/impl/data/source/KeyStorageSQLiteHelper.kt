package com.vk.superapp.sessionmanagment.impl.data.source

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of the sessions' encryption keys, one per alias.
 */
internal class KeyStorageSQLiteHelper(context: Context) : SQLiteOpenHelper(context, "superapp_session_keys.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE keys (alias TEXT PRIMARY KEY, key BLOB NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
