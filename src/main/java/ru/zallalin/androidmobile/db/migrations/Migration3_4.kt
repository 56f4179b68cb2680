package ru.zallalin.androidmobile.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The hand-written step from version 3, after which the auto-migrations take over. Version 4 keeps
 * the tables of version 3 as they are.
 */
class Migration3_4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // No schema changes between these versions.
    }
}
