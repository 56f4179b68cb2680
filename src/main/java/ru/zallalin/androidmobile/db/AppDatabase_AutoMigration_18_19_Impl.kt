/*
 * Creates an empty devices_entity table for version 19, keyed by the text column `deviceId`. `id`
 * is a plain nullable INTEGER, not the key, and no existing table changes.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_18_19_Impl : Migration(18, 19) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `devices_entity` (`deviceId` TEXT NOT NULL, `description` TEXT, `firstUse` TEXT, `id` INTEGER, `lastUse` TEXT, `type` TEXT, `userId` TEXT, PRIMARY KEY(`deviceId`))")
  }
}
