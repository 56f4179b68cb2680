/*
 * Creates an empty continue_watching_entity table for version 26, keyed by the text column `_id`.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_25_26_Impl : Migration(25, 26) {
  override fun migrate(connection: SQLiteConnection) {
    // Only `_id` is NOT NULL; every other column, including `position`, `progress` and `duration`,
    // may hold NULL. IF NOT EXISTS leaves any existing table of this name untouched.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `continue_watching_entity` (`_id` TEXT NOT NULL, `_cls` TEXT, `alias` TEXT, `background` TEXT, `description` TEXT, `duration` INTEGER, `logotype` TEXT, `packshot` TEXT, `playback_options` TEXT, `position` INTEGER, `product_id` TEXT, `progress` INTEGER, `quote` TEXT, `number` INTEGER, `season_num` INTEGER, `series_title` TEXT, `series_description` TEXT, `thumbnail` TEXT, `title` TEXT, `url` TEXT, `uid` TEXT, PRIMARY KEY(`_id`))")
  }
}
