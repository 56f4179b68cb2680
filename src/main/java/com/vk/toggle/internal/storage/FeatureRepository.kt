/*
 * Defines key/value persistence for toggles, split by storageName and by a userValue flag that
 * picks the user set or the app set. Meta entries such as hash and version are stored apart from
 * toggle values. The companion builds either a Room-backed or a SharedPreferences-backed
 * implementation.
 */
package com.vk.toggle.internal.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.vk.toggle.internal.storage.database.FeatureDatabase
import com.vk.toggle.internal.storage.database.FeatureDatabaseRepository
import com.vk.toggle.internal.storage.database.MIGRATION_1_2
import java.util.concurrent.Executor

internal interface FeatureRepository {

    /**
     * Returns null when the key has no stored value.
     */
    fun readValueFrom(
        userValue: Boolean,
        name: String,
        storageName: String
    ): String?

    fun insertValue(
        userValue: Boolean,
        name: String,
        value: String,
        storageName: String
    )

    /**
     * Returns every stored (key, value) pair of the chosen set for this storage.
     */
    fun readAll(
        userValue: Boolean,
        storageName:String
    ): List<Pair<String, String>>

    /**
     * Meta entries are not split by userValue; one set serves both user and app values.
     */
    fun readMeta(
        name: String,
        storageName:String
    ): String?

    fun insertMeta(
        name: String,
        value: String,
        storageName: String
    )

    /**
     * Removes values from both sets and the meta entries of this storage.
     */
    fun clearAll(storageName: String)

    fun removeValue(
        userValue: Boolean,
        key: String,
        storageName: String
    )

    /**
     * Removes the key from both the user set and the app set.
     */
    fun removeValue(
        key: String,
        storageName: String,
    )

    companion object {

        // Builds a Room database with migration 1→2, which allows queries on the main thread.
        // writeExecutorProvider is invoked once here and its executor is passed to the repository.
        fun createDb(
            context: Context,
            storageName: String = "features_storage",
            writeExecutorProvider: () -> Executor
        ): FeatureRepository = run {
            val database = Room
                .databaseBuilder(
                    context,
                    FeatureDatabase::class.java,
                    storageName,
                )
                .addMigrations(MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()

            FeatureDatabaseRepository(
                database,
                writeExecutorProvider(),
            )
        }

        // preferencesProvider maps a file name to SharedPreferences and is called again on every
        // access.
        fun createPreferences(preferencesProvider: (String) -> SharedPreferences): FeatureRepository =
            FeatureStoragePreferenceRepository(preferencesProvider)
    }
}
