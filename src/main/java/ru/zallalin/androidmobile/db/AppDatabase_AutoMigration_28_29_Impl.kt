package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_28_29_Impl : Migration(28, 29) {
  override fun migrate(connection: SQLiteConnection) {
    // Creates the empty table of API environments offered in debug builds.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `debug_environments_entity` (`envId` TEXT NOT NULL, `name` TEXT, `url` TEXT, PRIMARY KEY(`envId`))")
  }
}
