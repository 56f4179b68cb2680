/*
 * Adds two columns to subscription_tariff_entity for version 16 and leaves existing rows in place.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_15_16_Impl : Migration(15, 16) {
  override fun migrate(connection: SQLiteConnection) {
    // SQLite accepts a NOT NULL column through ADD COLUMN only when it has a non-null default, so
    // every existing row gets `false`.
    connection.execSQL("ALTER TABLE `subscription_tariff_entity` ADD COLUMN `allow_trial` INTEGER NOT NULL DEFAULT false")
    connection.execSQL("ALTER TABLE `subscription_tariff_entity` ADD COLUMN `weight` INTEGER DEFAULT NULL")
  }
}
