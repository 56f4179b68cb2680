package ru.zallalin.androidmobile.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_21_22_Impl : Migration(21, 22) {
  override fun migrate(connection: SQLiteConnection) {
    // Creates the table of onboarding feature campaigns, which 23→24 drops again; it must exist
    // for that DROP to succeed.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `onboarding_features` (`campaign_id` TEXT NOT NULL, `type` TEXT, `for_kids` INTEGER, `virtual` INTEGER, `campaign_start_date` INTEGER, `campaign_end_date` INTEGER, `wasShown` INTEGER NOT NULL, PRIMARY KEY(`campaign_id`))")
  }
}
