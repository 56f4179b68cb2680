/*
 * Adds three nullable columns to auth_entity for version 15. Existing rows read NULL in
 * `needCredentials`, `googleId` and `appleId`, and no rows are copied or removed.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `auth_entity` ADD COLUMN `needCredentials` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `auth_entity` ADD COLUMN `googleId` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `auth_entity` ADD COLUMN `appleId` TEXT DEFAULT NULL")
  }
}
