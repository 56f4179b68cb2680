/*
 * Moves the database from schema version 12 to 13 by rebuilding seven tables in turn. Each table
 * goes through the same four steps: create a `_new_` table with the target columns and
 * constraints, copy every row across by an explicit column list, drop the old table, then rename
 * the new one into its place. Each group of four touches only its own table, but the steps within
 * a group must keep their order.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
  override fun migrate(connection: SQLiteConnection) {
    // The new table gets a temporary name so that the old one still exists for the INSERT that
    // follows.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_external_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `uid` TEXT, `account_fk` TEXT)")
    // Both sides name their columns explicitly, so column order does not matter; if the old table
    // lacks any listed column, this statement fails and the migration stops.
    connection.execSQL("INSERT INTO `_new_external_entity` (`id`,`type`,`uid`,`account_fk`) SELECT `id`,`type`,`uid`,`account_fk` FROM `external_entity`")
    // The drop comes only after the copy, so the rows already live in the new table; swapping
    // these two steps would lose them.
    connection.execSQL("DROP TABLE `external_entity`")
    // The rename has to wait for the drop, because two tables cannot share the name
    // `external_entity`.
    connection.execSQL("ALTER TABLE `_new_external_entity` RENAME TO `external_entity`")
    // `account_fk` is NOT NULL and the primary key here, so an old row with a NULL `account_fk`,
    // or two rows sharing one, makes the next INSERT fail.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_mf_info_entity` (`is_mf` INTEGER, `mf_pop_up` TEXT, `to_trial_period` INTEGER, `to_paid_period` INTEGER, `to_paid_price` INTEGER, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
    connection.execSQL("INSERT INTO `_new_mf_info_entity` (`is_mf`,`mf_pop_up`,`to_trial_period`,`to_paid_period`,`to_paid_price`,`account_fk`) SELECT `is_mf`,`mf_pop_up`,`to_trial_period`,`to_paid_period`,`to_paid_price`,`account_fk` FROM `mf_info_entity`")
    connection.execSQL("DROP TABLE `mf_info_entity`")
    connection.execSQL("ALTER TABLE `_new_mf_info_entity` RENAME TO `mf_info_entity`")
    // `expiration`, `manageable` and `reccurent` are NOT NULL, so an old row with NULL in any of
    // them stops the copy.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_subscription_entity` (`_id` TEXT NOT NULL, `billing_expire` INTEGER, `expiration` INTEGER NOT NULL, `googleplay_id` TEXT, `itunes_product_id` TEXT, `huawei_id` TEXT, `manageable` INTEGER NOT NULL, `period` INTEGER, `reccurent` INTEGER NOT NULL, `start` INTEGER, `summary` TEXT, `title` TEXT, `type` INTEGER, `account_fk` TEXT, PRIMARY KEY(`_id`))")
    connection.execSQL("INSERT INTO `_new_subscription_entity` (`_id`,`billing_expire`,`expiration`,`googleplay_id`,`itunes_product_id`,`huawei_id`,`manageable`,`period`,`reccurent`,`start`,`summary`,`title`,`type`,`account_fk`) SELECT `_id`,`billing_expire`,`expiration`,`googleplay_id`,`itunes_product_id`,`huawei_id`,`manageable`,`period`,`reccurent`,`start`,`summary`,`title`,`type`,`account_fk` FROM `subscription_entity`")
    connection.execSQL("DROP TABLE `subscription_entity`")
    connection.execSQL("ALTER TABLE `_new_subscription_entity` RENAME TO `subscription_entity`")
    // The key here is `vkId`, not `account_fk`, so several rows may share an account as long as
    // their `vkId` values differ.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_vkinfo_entity` (`vkId` INTEGER NOT NULL, `token` TEXT, `phone` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`vkId`))")
    connection.execSQL("INSERT INTO `_new_vkinfo_entity` (`vkId`,`token`,`phone`,`account_fk`) SELECT `vkId`,`token`,`phone`,`account_fk` FROM `vkinfo_entity`")
    connection.execSQL("DROP TABLE `vkinfo_entity`")
    connection.execSQL("ALTER TABLE `_new_vkinfo_entity` RENAME TO `vkinfo_entity`")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_yandex_entity` (`yandexId` INTEGER NOT NULL, `login` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`yandexId`))")
    connection.execSQL("INSERT INTO `_new_yandex_entity` (`yandexId`,`login`,`account_fk`) SELECT `yandexId`,`login`,`account_fk` FROM `yandex_entity`")
    connection.execSQL("DROP TABLE `yandex_entity`")
    connection.execSQL("ALTER TABLE `_new_yandex_entity` RENAME TO `yandex_entity`")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_apple_entity` (`email` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
    connection.execSQL("INSERT INTO `_new_apple_entity` (`email`,`account_fk`) SELECT `email`,`account_fk` FROM `apple_entity`")
    connection.execSQL("DROP TABLE `apple_entity`")
    connection.execSQL("ALTER TABLE `_new_apple_entity` RENAME TO `apple_entity`")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_account_info_entity` (`name` TEXT, `birthday` TEXT, `gender` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
    connection.execSQL("INSERT INTO `_new_account_info_entity` (`name`,`birthday`,`gender`,`account_fk`) SELECT `name`,`birthday`,`gender`,`account_fk` FROM `account_info_entity`")
    connection.execSQL("DROP TABLE `account_info_entity`")
    connection.execSQL("ALTER TABLE `_new_account_info_entity` RENAME TO `account_info_entity`")
  }
}
