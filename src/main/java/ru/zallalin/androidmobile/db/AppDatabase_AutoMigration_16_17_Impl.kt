/*
 * Moves the database to version 17. It creates an empty pin_status_entity keyed by `accountId`,
 * rebuilds auth_entity with all fourteen of its columns copied by name, then runs the
 * `AutoMigration16_17` spec. The rebuild keeps the create, copy, drop, rename order, because the
 * copy reads the old table and the rename needs its name free.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_16_17_Impl : Migration(16, 17) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration16_17()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `pin_status_entity` (`accountId` TEXT NOT NULL, `pinStatus` TEXT, PRIMARY KEY(`accountId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_auth_entity` (`accountId` TEXT NOT NULL, `accountType` TEXT, `trialIsAvailable` INTEGER, `authenticationToken` TEXT, `authenticationTokenTimestamp` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `profileId` TEXT, `countryCode` TEXT, `currentCountryCode` TEXT, `virtual` INTEGER, `needCredentials` INTEGER, `googleId` TEXT, `appleId` TEXT, PRIMARY KEY(`accountId`))")
    // `accountId` and `authenticationTokenTimestamp` are NOT NULL here, so a NULL in either column
    // of an old row, or a repeated `accountId`, makes this copy fail.
    connection.execSQL("INSERT INTO `_new_auth_entity` (`accountId`,`accountType`,`trialIsAvailable`,`authenticationToken`,`authenticationTokenTimestamp`,`email`,`phone`,`profileId`,`countryCode`,`currentCountryCode`,`virtual`,`needCredentials`,`googleId`,`appleId`) SELECT `accountId`,`accountType`,`trialIsAvailable`,`authenticationToken`,`authenticationTokenTimestamp`,`email`,`phone`,`profileId`,`countryCode`,`currentCountryCode`,`virtual`,`needCredentials`,`googleId`,`appleId` FROM `auth_entity`")
    connection.execSQL("DROP TABLE `auth_entity`")
    connection.execSQL("ALTER TABLE `_new_auth_entity` RENAME TO `auth_entity`")
    // The spec is called only after the rename, so it sees auth_entity under its final name.
    callback.onPostMigrate(connection)
  }
}
