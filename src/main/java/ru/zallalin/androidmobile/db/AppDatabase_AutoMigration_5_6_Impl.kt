/*
 * Upgrades the schema from version 5 to 6 by adding the badge_download table, which holds badges
 * linked to downloaded content.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_5_6_Impl : Migration {
    public constructor() : super(startVersion = 5, endVersion = 6)

    public override fun migrate(connection: SQLiteConnection) {
        // Each row is keyed by badge_id and must carry a download_content_id, but no foreign key
        // is declared, so SQLite does not check that the matching download_content row exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `badge_download` (`badge_id` TEXT NOT NULL, `name` TEXT, `alias` TEXT, `image_1x` TEXT, `text` TEXT, `text_right` TEXT, `text_color` TEXT, `text_color_right` TEXT, `background_color` TEXT, `background_color_right` TEXT, `type` TEXT, `size` TEXT, `structure` TEXT, `under_logo_position` INTEGER, `download_content_id` TEXT NOT NULL, PRIMARY KEY(`badge_id`))")
    }
}
