/*
 * Moves to version 24. It drops onboarding_features with its rows, then creates an empty
 * cdp_popup_entity keyed by `cdpId` with a required INTEGER `startDate`. The `AutoMigration23_24`
 * spec runs last, after both changes.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_23_24_Impl : Migration(23, 24) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration23_24()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE `onboarding_features`")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `cdp_popup_entity` (`cdpId` TEXT NOT NULL, `startDate` INTEGER NOT NULL, PRIMARY KEY(`cdpId`))")
    callback.onPostMigrate(connection)
  }
}
