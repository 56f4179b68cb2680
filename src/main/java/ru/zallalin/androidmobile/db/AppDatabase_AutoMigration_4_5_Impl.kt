/*
 * Upgrades the Room database from schema version 4 to 5 by creating the download_content table,
 * keyed by a text id, where for_kids is the only other column declared NOT NULL.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_4_5_Impl : Migration {
    public constructor() : super(startVersion = 4, endVersion = 5)

    public override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS means the statement succeeds without error when the table is already
        // present.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `download_content` (`id` TEXT NOT NULL, `alias` TEXT, `title` TEXT, `image_path` TEXT, `parent_id` TEXT, `parent_alias` TEXT, `parent_image` TEXT, `parent_title` TEXT, `season` INTEGER, `episode` INTEGER, `profile_id` TEXT, `for_kids` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}
