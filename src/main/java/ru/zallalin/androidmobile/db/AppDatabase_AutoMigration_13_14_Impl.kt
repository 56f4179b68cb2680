/*
 * Moves subscription_entity from version 13 to 14. It first adds three nullable columns, then
 * rebuilds the table in create, copy, drop, rename order, and finally hands the connection to the
 * `AutoMigration13_14` spec. `billing_expire` is not copied, so its values do not carry over.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_13_14_Impl : Migration(13, 14) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration13_14()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription_entity` ADD COLUMN `billing_expire_long` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `subscription_entity` ADD COLUMN `is_grace` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `subscription_entity` ADD COLUMN `subscription_id` TEXT DEFAULT NULL")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_subscription_entity` (`_id` TEXT NOT NULL, `billing_expire_long` INTEGER, `expiration` INTEGER NOT NULL, `googleplay_id` TEXT, `itunes_product_id` TEXT, `huawei_id` TEXT, `is_grace` INTEGER, `manageable` INTEGER NOT NULL, `period` INTEGER, `reccurent` INTEGER NOT NULL, `start` INTEGER, `summary` TEXT, `title` TEXT, `type` INTEGER, `subscription_id` TEXT, `account_fk` TEXT, PRIMARY KEY(`_id`))")
    // `billing_expire_long`, `is_grace` and `subscription_id` appear in neither column list, so
    // every copied row holds NULL in them in the new table.
    connection.execSQL("INSERT INTO `_new_subscription_entity` (`_id`,`expiration`,`googleplay_id`,`itunes_product_id`,`huawei_id`,`manageable`,`period`,`reccurent`,`start`,`summary`,`title`,`type`,`account_fk`) SELECT `_id`,`expiration`,`googleplay_id`,`itunes_product_id`,`huawei_id`,`manageable`,`period`,`reccurent`,`start`,`summary`,`title`,`type`,`account_fk` FROM `subscription_entity`")
    connection.execSQL("DROP TABLE `subscription_entity`")
    connection.execSQL("ALTER TABLE `_new_subscription_entity` RENAME TO `subscription_entity`")
    // This runs last, so the spec sees the final subscription_entity layout on the same
    // connection.
    callback.onPostMigrate(connection)
  }
}
