/*
 * Adds a nullable INTEGER `emailIsConfirmed` column to auth_entity for version 28; existing rows
 * read NULL there until written.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_27_28_Impl : Migration(27, 28) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `auth_entity` ADD COLUMN `emailIsConfirmed` INTEGER DEFAULT NULL")
  }
}
