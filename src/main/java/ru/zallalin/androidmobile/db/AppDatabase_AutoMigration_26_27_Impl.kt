/*
 * Adds nullable columns for version 27: `acl_type` to subscription_entity, and `upSaleCurrency`
 * plus a REAL `upSalePrice` to subscription_tariff_entity. Existing rows read NULL in all three.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_26_27_Impl : Migration(26, 27) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription_entity` ADD COLUMN `acl_type` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `subscription_tariff_entity` ADD COLUMN `upSaleCurrency` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `subscription_tariff_entity` ADD COLUMN `upSalePrice` REAL DEFAULT NULL")
  }
}
