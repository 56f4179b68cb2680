package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_24_25_Impl : Migration(24, 25) {
  /**
   * The version number still advances, so the chain stays continuous.
   */
  override fun migrate(connection: SQLiteConnection) {
    // No schema changes between these versions.
  }
}
