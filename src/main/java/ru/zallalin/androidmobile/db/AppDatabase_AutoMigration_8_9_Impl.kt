/*
 * Moves the schema from version 8 to 9 by adding five nullable columns to download_content, with
 * one ALTER TABLE per column because SQLite adds a single column per statement.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_8_9_Impl : Migration {
    public constructor() : super(startVersion = 8, endVersion = 9)

    public override fun migrate(connection: SQLiteConnection) {
        // Rows that already exist read NULL in every new column, since each column is DEFAULT NULL
        // and none is NOT NULL.
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `rating_age` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `restrictions` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `unpublish` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `refreshing` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `downloadState` INTEGER DEFAULT NULL")
    }
}
