package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration6_7()

  override fun migrate(connection: SQLiteConnection) {
    // No table changes shape here; only the spec's callback runs.
    callback.onPostMigrate(connection)
  }
}
