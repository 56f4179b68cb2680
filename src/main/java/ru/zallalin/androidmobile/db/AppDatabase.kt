/*
 * Declares the app's Room database: sixteen entity tables at schema version 29, fourteen
 * Room-generated DAOs and two hand-built ones that take the database itself. Stored databases
 * reach version 29 through the hand-written Migration3_4 and then a chain of twenty-five auto
 * migrations, one per version step from 4 to 29. Nine of those steps name an empty spec class
 * declared at the bottom, which the generated migration classes instantiate and call after their
 * SQL. getInstance opens the database file and wires in the manual migration.
 */
package ru.zallalin.androidmobile.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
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
import ru.zallalin.androidmobile.db.dao.OnboardingFeaturesDao
import ru.zallalin.androidmobile.db.dao.ProfileDataDao
import ru.zallalin.androidmobile.db.dao.RecommendationsDao
import ru.zallalin.androidmobile.db.dao.SubscriptionInfoDao
import ru.zallalin.androidmobile.db.dao.YandexInfoDao
import ru.zallalin.androidmobile.db.migrations.Migration3_4
import ru.zallalin.androidmobile.db.model_db.AccountInfoEntity
import ru.zallalin.androidmobile.db.model_db.AppleInfoEntity
import ru.zallalin.androidmobile.db.model_db.AuthEntity
import ru.zallalin.androidmobile.db.model_db.CdpPopUpEntity
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity
import ru.zallalin.androidmobile.db.model_db.DeviceEntity
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.ExternalEntity
import ru.zallalin.androidmobile.db.model_db.MfInfoEntity
import ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity
import ru.zallalin.androidmobile.db.model_db.YandexInfoEntity

/**
 * Room applies the auto migrations one step at a time, so a database stored at version 4 passes
 * through all twenty-five in order. The last step's to must equal version, and each new schema
 * version needs a matching entry here.
 */
@Database(
    entities = [
        AuthEntity::class, ExternalEntity::class, MfInfoEntity::class, ProfileDataEntity::class,
        SubscriptionEntity::class, SubscriptionTariffEntity::class, YandexInfoEntity::class,
        AppleInfoEntity::class, AccountInfoEntity::class, DownloadContentEntity::class,
        DownloadBadgeEntity::class, DeviceEntity::class, OfflineDownloadPlayerItemEntity::class,
        CdpPopUpEntity::class, ContinueWatchingEntity::class, DebugEnvironmentsEntity::class
    ],
    version = 29,
    autoMigrations = [
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7, spec = AppDatabase.AutoMigration6_7::class),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11, spec = AppDatabase.AutoMigration10_11::class),
        AutoMigration(from = 11, to = 12, spec = AppDatabase.AutoMigration11_12::class),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14, spec = AppDatabase.AutoMigration13_14::class),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
        AutoMigration(from = 16, to = 17, spec = AppDatabase.AutoMigration16_17::class),
        AutoMigration(from = 17, to = 18, spec = AppDatabase.AutoMigration17_18::class),
        AutoMigration(from = 18, to = 19),
        AutoMigration(from = 19, to = 20),
        AutoMigration(from = 20, to = 21, spec = AppDatabase.AutoMigration20_21::class),
        AutoMigration(from = 21, to = 22),
        AutoMigration(from = 22, to = 23, spec = AppDatabase.AutoMigration22_23::class),
        AutoMigration(from = 23, to = 24, spec = AppDatabase.AutoMigration23_24::class),
        AutoMigration(from = 24, to = 25),
        AutoMigration(from = 25, to = 26),
        AutoMigration(from = 26, to = 27),
        AutoMigration(from = 27, to = 28),
        AutoMigration(from = 28, to = 29)
    ],
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase(), AutoMigrationSpec {

    // Room supplies the body of each abstract getter below, returning a DAO bound to this
    // database.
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

    /** The launcher recommendations' state, in tables of their own beside this schema. */
    fun recommendationsDao(): RecommendationsDao = RecommendationsDao(this)

    /** The feature pop-ups, in a table of their own beside this schema. */
    fun onboardingFeaturesDao(): OnboardingFeaturesDao = OnboardingFeaturesDao(this)

    companion object {
        // Each call builds a new database object over the file named "SF"; nothing here caches it,
        // so sharing one instance is up to the caller. When the database is first opened, Room
        // checks the stored version: version 3 goes through Migration3_4 and then the auto chain.
        // No destructive fallback is set, so a version with no path to 29 makes opening fail.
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

    // Empty specs that add no hook of their own; they give the annotation and the generated
    // migration classes a spec to refer to for that step.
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
