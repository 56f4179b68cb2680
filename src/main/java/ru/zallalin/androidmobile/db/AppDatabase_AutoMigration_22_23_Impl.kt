/*
 * Moves to version 23 by dropping pin_status_entity with every row in it, then running the
 * `AutoMigration22_23` spec. The drop has no IF EXISTS, so a missing table makes it fail.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_22_23_Impl : Migration(22, 23) {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration22_23()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE `pin_status_entity`")
    callback.onPostMigrate(connection)
  }
}
