/*
 * Moves profile_data_entity to version 21 by rebuilding it. It creates the `_new_` table, copies
 * all eight columns by name, drops the old table, renames the new one, then runs the
 * `AutoMigration20_21` spec.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_20_21_Impl : Migration(20, 21) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration20_21()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_profile_data_entity` (`id` TEXT NOT NULL, `avatar` TEXT, `child` INTEGER NOT NULL, `fullname` TEXT, `main` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `audioLanguage` TEXT, `subtitlesLanguage` TEXT, PRIMARY KEY(`id`))")
    // `id`, `child`, `main` and `selected` are NOT NULL, so a NULL in any of them in an old row
    // stops the copy before the old table is dropped.
    connection.execSQL("INSERT INTO `_new_profile_data_entity` (`id`,`avatar`,`child`,`fullname`,`main`,`selected`,`audioLanguage`,`subtitlesLanguage`) SELECT `id`,`avatar`,`child`,`fullname`,`main`,`selected`,`audioLanguage`,`subtitlesLanguage` FROM `profile_data_entity`")
    connection.execSQL("DROP TABLE `profile_data_entity`")
    connection.execSQL("ALTER TABLE `_new_profile_data_entity` RENAME TO `profile_data_entity`")
    callback.onPostMigrate(connection)
  }
}
