/*
 * Moves the schema from version 9 to 10 by adding the nullable parent_product_type column to
 * download_content, so existing rows hold NULL there.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_9_10_Impl : Migration {
    public constructor() : super(startVersion = 9, endVersion = 10)

    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `parent_product_type` TEXT DEFAULT NULL")
    }
}
