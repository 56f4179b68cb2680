package com.vk.toggle.internal.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.vk.toggle.internal.storage.database.toggle.app.AppToggleValueDao
import com.vk.toggle.internal.storage.database.toggle.app.AppToggleValueEntity
import com.vk.toggle.internal.storage.database.toggle.meta.MetaToggleDao
import com.vk.toggle.internal.storage.database.toggle.user.UserToggleValueDao

/**
 * Toggle values of the app and the user and the meta values (hash, version), each row scoped to
 * a storage name.
 */
@Database(entities = [AppToggleValueEntity::class], version = 2, exportSchema = false)
internal abstract class FeatureDatabase : RoomDatabase() {
    abstract fun metaToggleDao(): MetaToggleDao
    abstract fun userToggleValueDao(): UserToggleValueDao
    abstract fun appToggleValueDao(): AppToggleValueDao
}

/**
 * Version 2 scopes every row to a storage name; rows of version 1 belong to the default storage.
 */
internal val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        listOf("meta", "user_values", "app_values").forEach {
            db.execSQL("ALTER TABLE $it ADD COLUMN storage_name TEXT NOT NULL DEFAULT 'features_storage'")
        }
    }
}
