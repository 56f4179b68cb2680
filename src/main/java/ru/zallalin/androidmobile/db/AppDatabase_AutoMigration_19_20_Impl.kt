/*
 * Adds a nullable text column `tariff_id` to subscription_entity for version 20; every existing
 * row reads NULL there.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_19_20_Impl : Migration(19, 20) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription_entity` ADD COLUMN `tariff_id` TEXT DEFAULT NULL")
  }
}
