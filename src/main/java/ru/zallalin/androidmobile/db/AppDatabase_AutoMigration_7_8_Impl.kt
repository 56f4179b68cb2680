package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
  override fun migrate(connection: SQLiteConnection) {
    // Creates the empty table of playback positions of downloaded items; it has kept this shape
    // ever since.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_download_player_item_entity` (`id` TEXT NOT NULL, `position` INTEGER, `duration` INTEGER, PRIMARY KEY(`id`))")
  }
}
