package ru.zallalin.androidmobile.db

import ru.zallalin.androidmobile.App

/**
 * The database App opened at start, or null while App has not opened it yet.
 */
object StartDatabase {
    fun getCurrentStartDatabase(): AppDatabase? = App.mDb
}
