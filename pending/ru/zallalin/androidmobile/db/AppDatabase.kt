package ru.zallalin.androidmobile.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import ru.zallalin.androidmobile.db.dao.AccountInfoDao
import ru.zallalin.androidmobile.db.dao.AppleInfoDao
import ru.zallalin.androidmobile.db.dao.AuthDao
import ru.zallalin.androidmobile.db.dao.BadgesDao
import ru.zallalin.androidmobile.db.dao.CdpPopUpDao
import ru.zallalin.androidmobile.db.dao.ContinueWatchingDao
import ru.zallalin.androidmobile.db.dao.DebugEnvironmentsDao
import ru.zallalin.androidmobile.db.dao.DevicesDao
import ru.zallalin.androidmobile.db.dao.DownloadsDao
import ru.zallalin.androidmobile.db.dao.ExternalDao
import ru.zallalin.androidmobile.db.dao.MFInfoDao
import ru.zallalin.androidmobile.db.dao.ProfileDataDao
import ru.zallalin.androidmobile.db.dao.SubscriptionInfoDao
import ru.zallalin.androidmobile.db.dao.YandexInfoDao
import ru.zallalin.androidmobile.db.migrations.Migration3_4

/**
 * Room database holding the account, profile, subscription, download and related tables. It also
 * serves as its own AutoMigrationSpec.
 */
abstract class AppDatabase : RoomDatabase(), AutoMigrationSpec {

    abstract fun authDao(): AuthDao
    abstract fun externalDao(): ExternalDao
    abstract fun mfInfoDao(): MFInfoDao
    abstract fun profileDao(): ProfileDataDao
    abstract fun subscriptionInfoDao(): SubscriptionInfoDao
    abstract fun yandexInfoDao(): YandexInfoDao
    abstract fun appleInfoDao(): AppleInfoDao
    abstract fun accountInfoDao(): AccountInfoDao
    abstract fun continueWatchingDao(): ContinueWatchingDao
    abstract fun downloadsDao(): DownloadsDao
    abstract fun badgesDao(): BadgesDao
    abstract fun devicesDao(): DevicesDao
    abstract fun cdpPopUpDao(): CdpPopUpDao
    abstract fun debugEnvDao(): DebugEnvironmentsDao

    companion object {
        /**
         * Each call builds a new AppDatabase on the file "SF". Only Migration3_4 is registered by
         * hand here.
         */
        fun getInstance(appContext: Context): AppDatabase {
            val db = Room
                .databaseBuilder(
                    appContext,
                    AppDatabase::class.java,
                    "SF"
                )
                .addMigrations(
                    Migration3_4()
                )
                .build()

            return db
        }
    }

    /**
     * These specs are empty, so onPostMigrate does nothing extra. The matching
     * AppDatabase_AutoMigration_*_Impl classes instantiate them by name, so renaming or removing
     * one breaks those classes.
     */
    class AutoMigration6_7 : AutoMigrationSpec {}

    class AutoMigration10_11 : AutoMigrationSpec {}

    class AutoMigration11_12 : AutoMigrationSpec {}

    class AutoMigration13_14 : AutoMigrationSpec {}

    class AutoMigration16_17 : AutoMigrationSpec {}

    class AutoMigration17_18 : AutoMigrationSpec {}

    class AutoMigration20_21 : AutoMigrationSpec {}

    class AutoMigration22_23 : AutoMigrationSpec {}

    class AutoMigration23_24 : AutoMigrationSpec {}
}
