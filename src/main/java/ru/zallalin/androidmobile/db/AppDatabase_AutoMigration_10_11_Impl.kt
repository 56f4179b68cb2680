/*
 * Upgrades the stored schema from version 10 to 11 by giving download_content an endTitlesTime
 * column and then rebuilding the table under its final definition.
 */
package ru.zallalin.androidmobile.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AppDatabase_AutoMigration_10_11_Impl : Migration {
  private val callback: AutoMigrationSpec = AppDatabase.AutoMigration10_11()

  public constructor() : super(10, 11)

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `download_content` ADD COLUMN `endTitlesTime` INTEGER DEFAULT NULL")
    // The rebuilt table declares endTitlesTime as plain INTEGER, without the DEFAULT clause the
    // ALTER added. The rename must come after the drop because both tables cannot share one name.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_download_content` (`id` TEXT NOT NULL, `alias` TEXT, `title` TEXT, `image_path` TEXT, `parent_id` TEXT, `parent_alias` TEXT, `parent_image` TEXT, `parent_title` TEXT, `season` INTEGER, `episode` INTEGER, `profile_id` TEXT, `for_kids` INTEGER NOT NULL, `rating_age` TEXT, `restrictions` TEXT, `unpublish` INTEGER, `downloadState` INTEGER, `parent_product_type` TEXT, `endTitlesTime` INTEGER, PRIMARY KEY(`id`))")
    // endTitlesTime is left out of the copy, so each carried row holds NULL there, the same value
    // the added column gave it.
    connection.execSQL("INSERT INTO `_new_download_content` (`id`,`alias`,`title`,`image_path`,`parent_id`,`parent_alias`,`parent_image`,`parent_title`,`season`,`episode`,`profile_id`,`for_kids`,`rating_age`,`restrictions`,`unpublish`,`downloadState`,`parent_product_type`) SELECT `id`,`alias`,`title`,`image_path`,`parent_id`,`parent_alias`,`parent_image`,`parent_title`,`season`,`episode`,`profile_id`,`for_kids`,`rating_age`,`restrictions`,`unpublish`,`downloadState`,`parent_product_type` FROM `download_content`")
    connection.execSQL("DROP TABLE `download_content`")
    connection.execSQL("ALTER TABLE `_new_download_content` RENAME TO `download_content`")
    callback.onPostMigrate(connection)
  }
}
