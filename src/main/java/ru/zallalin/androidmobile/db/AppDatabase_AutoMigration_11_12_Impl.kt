/*
 * Upgrades the stored schema from version 11 to 12 by dropping five Server tables and creating ten
 * tables built around auth_entity. No rows are carried over, so every new table starts empty.
 * Seven of the new tables hold an account_fk that references auth_entity.accountId with ON DELETE
 * CASCADE.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AppDatabase_AutoMigration_11_12_Impl : Migration {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration11_12()

  public constructor() : super(11, 12)

  override fun migrate(connection: SQLiteConnection) {
    // Plain DROP TABLE without IF EXISTS, so a missing table raises an error and aborts the
    // migration.
    connection.execSQL("DROP TABLE `ServerData`")
    connection.execSQL("DROP TABLE `ServerDataProfiles`")
    connection.execSQL("DROP TABLE `ServerError`")
    connection.execSQL("DROP TABLE `ServerDataProfile`")
    connection.execSQL("DROP TABLE `ServerUnauthorised`")
    // Parent table keyed by accountId. With foreign-key enforcement on, deleting an account here
    // also removes its rows from every table that references it.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_entity` (`accountId` TEXT NOT NULL, `accountType` TEXT, `trialIsAvailable` INTEGER, `authenticationToken` TEXT, `authenticationTokenTimestamp` INTEGER NOT NULL, `email` TEXT, `pinStatus` TEXT, `phone` TEXT, `profileId` TEXT, `countryCode` TEXT, `currentCountryCode` TEXT, `virtual` INTEGER, PRIMARY KEY(`accountId`))")
    // account_fk is nullable here, so an external row may exist with no account; id is assigned by
    // AUTOINCREMENT.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `external_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `uid` TEXT, `account_fk` TEXT, FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // The account id is the primary key, so each account has at most one row here; apple_entity
    // and account_info_entity follow the same rule.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `mf_info_entity` (`is_mf` INTEGER, `mf_pop_up` TEXT, `to_trial_period` INTEGER, `to_paid_period` INTEGER, `to_paid_price` INTEGER, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // No foreign key, so profile rows are not removed with an account; the same holds for
    // subscription_tariff_entity.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profile_data_entity` (`id` TEXT NOT NULL, `avatar` TEXT, `child` INTEGER NOT NULL, `fullname` TEXT, `main` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `interfaceLanguage` TEXT, `contentLanguages` TEXT, PRIMARY KEY(`id`))")
    // Many subscriptions can point to one account, and account_fk may be NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `subscription_entity` (`_id` TEXT NOT NULL, `billing_expire` INTEGER, `expiration` INTEGER NOT NULL, `googleplay_id` TEXT, `itunes_product_id` TEXT, `huawei_id` TEXT, `manageable` INTEGER NOT NULL, `period` INTEGER, `reccurent` INTEGER NOT NULL, `start` INTEGER, `summary` TEXT, `title` TEXT, `type` INTEGER, `account_fk` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `subscription_tariff_entity` (`id` TEXT NOT NULL, `currency` TEXT, `googleplayId` TEXT, `huaweiId` TEXT, `price` REAL, `url` TEXT, `paidPeriodDurationTime` INTEGER, `paidPeriodDurationName` TEXT, `trialPeriodDurationTime` INTEGER, `trialPeriodDurationName` TEXT, PRIMARY KEY(`id`))")
    // Keyed by vkId rather than by the account, so one account can hold several rows;
    // yandex_entity does the same with yandexId.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vkinfo_entity` (`vkId` INTEGER NOT NULL, `token` TEXT, `phone` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`vkId`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `yandex_entity` (`yandexId` INTEGER NOT NULL, `login` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`yandexId`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `apple_entity` (`email` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `account_info_entity` (`name` TEXT, `birthday` TEXT, `gender` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`), FOREIGN KEY(`account_fk`) REFERENCES `auth_entity`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Calls the spec's hook after every statement has run; AutoMigration11_12 adds nothing to it.
    callback.onPostMigrate(connection)
  }
}
