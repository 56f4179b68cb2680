/*
 * Moves to version 18. It drops vkinfo_entity with all its rows, adds nullable `audioLanguage` and
 * `subtitlesLanguage` columns to profile_data_entity, then runs the `AutoMigration17_18` spec.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_17_18_Impl : Migration(17, 18) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration17_18()

  override fun migrate(connection: SQLiteConnection) {
    // There is no IF EXISTS, so this statement fails if the table is already gone.
    connection.execSQL("DROP TABLE `vkinfo_entity`")
    connection.execSQL("ALTER TABLE `profile_data_entity` ADD COLUMN `audioLanguage` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `profile_data_entity` ADD COLUMN `subtitlesLanguage` TEXT DEFAULT NULL")
    callback.onPostMigrate(connection)
  }
}
