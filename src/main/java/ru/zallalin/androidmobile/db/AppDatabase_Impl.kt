/*
 * Maps the abstract AppDatabase onto a SQLite schema of sixteen tables and hands out one lazily
 * built DAO for each accessor. When the file is opened, the delegate from createOpenDelegate does
 * one of two things. For a new or rebuilt file it creates every table and writes the identity hash
 * into room_master_table. For an older file, the steps from createAutoMigrations raise the version
 * to 29, and onValidateSchema then checks each table against a hand-built expected description.
 * The same sixteen table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * editing all of those places together.
 */
package ru.zallalin.androidmobile.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.dao.AccountInfoDao
import ru.zallalin.androidmobile.db.dao.AccountInfoDao_Impl
import ru.zallalin.androidmobile.db.dao.AppleInfoDao
import ru.zallalin.androidmobile.db.dao.AppleInfoDao_Impl
import ru.zallalin.androidmobile.db.dao.AuthDao
import ru.zallalin.androidmobile.db.dao.AuthDao_Impl
import ru.zallalin.androidmobile.db.dao.BadgesDao
import ru.zallalin.androidmobile.db.dao.BadgesDao_Impl
import ru.zallalin.androidmobile.db.dao.CdpPopUpDao
import ru.zallalin.androidmobile.db.dao.CdpPopUpDao_Impl
import ru.zallalin.androidmobile.db.dao.ContinueWatchingDao
import ru.zallalin.androidmobile.db.dao.ContinueWatchingDao_Impl
import ru.zallalin.androidmobile.db.dao.DebugEnvironmentsDao
import ru.zallalin.androidmobile.db.dao.DebugEnvironmentsDao_Impl
import ru.zallalin.androidmobile.db.dao.DevicesDao
import ru.zallalin.androidmobile.db.dao.DevicesDao_Impl
import ru.zallalin.androidmobile.db.dao.DownloadsDao
import ru.zallalin.androidmobile.db.dao.DownloadsDao_Impl
import ru.zallalin.androidmobile.db.dao.ExternalDao
import ru.zallalin.androidmobile.db.dao.ExternalDao_Impl
import ru.zallalin.androidmobile.db.dao.MFInfoDao
import ru.zallalin.androidmobile.db.dao.MFInfoDao_Impl
import ru.zallalin.androidmobile.db.dao.ProfileDataDao
import ru.zallalin.androidmobile.db.dao.ProfileDataDao_Impl
import ru.zallalin.androidmobile.db.dao.SubscriptionInfoDao
import ru.zallalin.androidmobile.db.dao.SubscriptionInfoDao_Impl
import ru.zallalin.androidmobile.db.dao.YandexInfoDao
import ru.zallalin.androidmobile.db.dao.YandexInfoDao_Impl

/**
 * Silences three compiler warnings for the whole class. The underscore-prefixed local names and
 * the fully qualified RoomOpenDelegate.ValidationResult references below are what the last two
 * would flag.
 */
@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * Concrete database that AppDatabase's abstract DAO accessors resolve to. Its schema version,
 * table set, validation rules and migration chain are all stated inside the overrides below, and
 * they only work while they agree with one another.
 */
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO sits in a Kotlin lazy, whose default mode is synchronized. The implementation is
     * therefore built on the first accessor call, and that same instance is returned on every
     * later call, even when several threads ask at once. Passing this ties the DAO to this
     * database object.
     */
    private val _downloadsDao: Lazy<DownloadsDao> = lazy {
        DownloadsDao_Impl(this)
    }

    /**
     * Returned by badgesDao(). It serves the badge side of downloads, while _downloadsDao above is
     * returned by downloadsDao().
     */
    private val _badgesDao: Lazy<BadgesDao> = lazy {
        BadgesDao_Impl(this)
    }

    private val _authDao: Lazy<AuthDao> = lazy {
        AuthDao_Impl(this)
    }

    /**
     * The accessor for this field is profileDao(), not a name matching the field. The pairing is
     * made only in that accessor at the bottom of the class.
     */
    private val _profileDataDao: Lazy<ProfileDataDao> = lazy {
        ProfileDataDao_Impl(this)
    }

    private val _externalDao: Lazy<ExternalDao> = lazy {
        ExternalDao_Impl(this)
    }

    /**
     * Returned by mfInfoDao(). The field name keeps the capital F from the type name MFInfoDao.
     */
    private val _mFInfoDao: Lazy<MFInfoDao> = lazy {
        MFInfoDao_Impl(this)
    }

    private val _subscriptionInfoDao: Lazy<SubscriptionInfoDao> = lazy {
        SubscriptionInfoDao_Impl(this)
    }

    private val _yandexInfoDao: Lazy<YandexInfoDao> = lazy {
        YandexInfoDao_Impl(this)
    }

    private val _appleInfoDao: Lazy<AppleInfoDao> = lazy {
        AppleInfoDao_Impl(this)
    }

    /**
     * Like the Apple, Yandex and external DAOs, this one serves a table keyed or linked by
     * account_fk; the schema itself enforces no link between these tables.
     */
    private val _accountInfoDao: Lazy<AccountInfoDao> = lazy {
        AccountInfoDao_Impl(this)
    }

    private val _devicesDao: Lazy<DevicesDao> = lazy {
        DevicesDao_Impl(this)
    }

    private val _cdpPopUpDao: Lazy<CdpPopUpDao> = lazy {
        CdpPopUpDao_Impl(this)
    }

    private val _continueWatchingDao: Lazy<ContinueWatchingDao> = lazy {
        ContinueWatchingDao_Impl(this)
    }

    /**
     * Returned by debugEnvDao(), whose name is shorter than the field's; it is the last of the
     * fourteen DAO fields.
     */
    private val _debugEnvironmentsDao: Lazy<DebugEnvironmentsDao> = lazy {
        DebugEnvironmentsDao_Impl(this)
    }

    /**
     * Builds the delegate that RoomDatabase uses when the file is opened. It carries the schema
     * version and two identity hashes, and it supplies the create, drop, open, pre-migrate,
     * post-migrate and validate steps for this exact schema.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The version 29 must equal the target of the last auto migration listed in
        // createAutoMigrations (28 to 29). The first hash is the same literal that createAllTables
        // writes into room_master_table, so both must change together. The second string is the
        // legacy identity hash, which Room also accepts when it compares the hash stored in an
        // existing file.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(29,
                "6b3b4e5804b25207c2ce8dda4c611f70", "62b10d3e8f5971c3735ea5175a557d0e") {
            // Builds the full current schema directly, without passing through any migration step.
            // Every statement uses IF NOT EXISTS, so running it over a file that already holds
            // some of these tables leaves those tables untouched rather than failing. Room runs it
            // for a fresh file and after dropAllTables when the file is rebuilt.
            public override fun createAllTables(connection: SQLiteConnection) {
                // auth_entity is keyed by accountId. Apart from the key,
                // authenticationTokenTimestamp is the only NOT NULL column, so every row written
                // here must supply it. All other columns, including the INTEGER flags, accept
                // NULL.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `auth_entity` (`accountId` TEXT NOT NULL, `accountType` TEXT, `trialIsAvailable` INTEGER, `authenticationToken` TEXT, `authenticationTokenTimestamp` INTEGER NOT NULL, `email` TEXT, `emailIsConfirmed` INTEGER, `phone` TEXT, `profileId` TEXT, `countryCode` TEXT, `currentCountryCode` TEXT, `virtual` INTEGER, `needCredentials` INTEGER, `googleId` TEXT, `appleId` TEXT, PRIMARY KEY(`accountId`))")
                // This is the only table whose key is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
                // picks a new id for a row inserted without one and does not reuse ids of deleted
                // rows. account_fk is nullable and has no FOREIGN KEY clause, so the database does
                // not tie it to auth_entity.accountId.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `external_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `uid` TEXT, `account_fk` TEXT)")
                // Keyed on account_fk, so mf_info_entity holds at most one row per account value.
                // A second insert for the same account collides with the primary key unless the
                // DAO's insert uses a replace strategy.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `mf_info_entity` (`is_mf` INTEGER, `mf_pop_up` TEXT, `to_trial_period` INTEGER, `to_paid_period` INTEGER, `to_paid_price` INTEGER, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
                // child, main and selected are NOT NULL INTEGER columns. Nothing in the schema
                // limits how many rows have selected or main set, so any rule of that kind has to
                // be kept by the code that writes this table.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `profile_data_entity` (`id` TEXT NOT NULL, `avatar` TEXT, `child` INTEGER NOT NULL, `fullname` TEXT, `main` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `audioLanguage` TEXT, `subtitlesLanguage` TEXT, PRIMARY KEY(`id`))")
                // subscription_entity is keyed by _id. expiration, manageable and reccurent are
                // NOT NULL. account_fk and tariff_id are plain nullable text with no foreign key
                // to auth_entity or subscription_tariff_entity, so orphaned values are accepted.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `subscription_entity` (`_id` TEXT NOT NULL, `billing_expire_long` INTEGER, `expiration` INTEGER NOT NULL, `googleplay_id` TEXT, `itunes_product_id` TEXT, `huawei_id` TEXT, `is_grace` INTEGER, `manageable` INTEGER NOT NULL, `period` INTEGER, `reccurent` INTEGER NOT NULL, `start` INTEGER, `summary` TEXT, `title` TEXT, `type` INTEGER, `subscription_id` TEXT, `account_fk` TEXT, `tariff_id` TEXT, `acl_type` TEXT, PRIMARY KEY(`_id`))")
                // allow_trial is the only column in the schema with a DEFAULT. A row inserted
                // without it gets the false default instead of failing the NOT NULL rule. price
                // and upSalePrice are the only REAL (floating-point) columns in the schema.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `subscription_tariff_entity` (`id` TEXT NOT NULL, `allow_trial` INTEGER NOT NULL DEFAULT false, `currency` TEXT, `googleplayId` TEXT, `huaweiId` TEXT, `price` REAL, `url` TEXT, `paidPeriodDurationTime` INTEGER, `paidPeriodDurationName` TEXT, `trialPeriodDurationTime` INTEGER, `trialPeriodDurationName` TEXT, `weight` INTEGER, `upSaleCurrency` TEXT, `upSalePrice` REAL, PRIMARY KEY(`id`))")
                // yandex_entity is keyed by yandexId, not account_fk. So, unlike apple_entity and
                // account_info_entity, several rows may carry the same account_fk, while
                // account_fk itself is still required.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `yandex_entity` (`yandexId` INTEGER NOT NULL, `login` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`yandexId`))")
                // Keyed on account_fk alone, so each account value can have at most one Apple row.
                // email may be NULL.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `apple_entity` (`email` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
                // Same one-row-per-account rule as apple_entity. name, birthday and gender are all
                // nullable TEXT, so the stored birthday is text, not a number.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `account_info_entity` (`name` TEXT, `birthday` TEXT, `gender` TEXT, `account_fk` TEXT NOT NULL, PRIMARY KEY(`account_fk`))")
                // download_content is keyed by id. for_kids is its only NOT NULL column besides
                // the key. season, episode, unpublish, downloadState and endTitlesTime are
                // nullable INTEGER, so an item without a season or episode is stored with NULL
                // there.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `download_content` (`id` TEXT NOT NULL, `alias` TEXT, `title` TEXT, `image_path` TEXT, `parent_id` TEXT, `parent_alias` TEXT, `parent_image` TEXT, `parent_title` TEXT, `season` INTEGER, `episode` INTEGER, `profile_id` TEXT, `for_kids` INTEGER NOT NULL, `rating_age` TEXT, `restrictions` TEXT, `unpublish` INTEGER, `downloadState` INTEGER, `parent_product_type` TEXT, `endTitlesTime` INTEGER, PRIMARY KEY(`id`))")
                // badge_download is keyed by badge_id alone, although download_content_id is
                // required. The same badge id therefore cannot be stored for two different
                // downloads; the second insert collides on the key. There is no foreign key to
                // download_content, so removing a download does not remove its badges at the
                // database level.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `badge_download` (`badge_id` TEXT NOT NULL, `name` TEXT, `alias` TEXT, `image_1x` TEXT, `text` TEXT, `text_right` TEXT, `text_color` TEXT, `text_color_right` TEXT, `background_color` TEXT, `background_color_right` TEXT, `type` TEXT, `size` TEXT, `structure` TEXT, `under_logo_position` INTEGER, `download_content_id` TEXT NOT NULL, PRIMARY KEY(`badge_id`))")
                // devices_entity is keyed by the text deviceId. The separate id column is a
                // nullable INTEGER outside the key, so duplicate or missing id values are
                // accepted.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `devices_entity` (`deviceId` TEXT NOT NULL, `description` TEXT, `firstUse` TEXT, `id` INTEGER, `lastUse` TEXT, `type` TEXT, `userId` TEXT, PRIMARY KEY(`deviceId`))")
                // One row per id, holding nullable position and duration integers. It is keyed
                // independently of download_content and has no foreign key to it.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `offline_download_player_item_entity` (`id` TEXT NOT NULL, `position` INTEGER, `duration` INTEGER, PRIMARY KEY(`id`))")
                // cdp_popup_entity keeps a required startDate INTEGER per cdpId, so a row cannot
                // be stored without a start value.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `cdp_popup_entity` (`cdpId` TEXT NOT NULL, `startDate` INTEGER NOT NULL, PRIMARY KEY(`cdpId`))")
                // continue_watching_entity is keyed by _id. All twenty other columns are nullable,
                // so a partly filled item is accepted as long as _id is present.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `continue_watching_entity` (`_id` TEXT NOT NULL, `_cls` TEXT, `alias` TEXT, `background` TEXT, `description` TEXT, `duration` INTEGER, `logotype` TEXT, `packshot` TEXT, `playback_options` TEXT, `position` INTEGER, `product_id` TEXT, `progress` INTEGER, `quote` TEXT, `number` INTEGER, `season_num` INTEGER, `series_title` TEXT, `series_description` TEXT, `thumbnail` TEXT, `title` TEXT, `url` TEXT, `uid` TEXT, PRIMARY KEY(`_id`))")
                // debug_environments_entity is keyed by envId, with nullable name and url. It is
                // the last entity table, matching its place in every other table list in this
                // class.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `debug_environments_entity` (`envId` TEXT NOT NULL, `name` TEXT, `url` TEXT, PRIMARY KEY(`envId`))")
                // Bookkeeping table outside the sixteen entity tables. It is not dropped by
                // dropAllTables, not emptied by clearAllTables and not watched by the invalidation
                // tracker, so the stored hash survives all three.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with a fixed id keeps a single row: running this again
                // overwrites the stored hash instead of adding a second row. The literal must stay
                // identical to the first hash handed to the delegate above.
                connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b3b4e5804b25207c2ce8dda4c611f70')")
            }

            // Removes the same sixteen tables that createAllTables creates, in the same order. IF
            // EXISTS keeps it from failing on a file that lacks some of them. room_master_table is
            // left alone, and its single row is rewritten by the next createAllTables.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `auth_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `external_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `mf_info_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `profile_data_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `subscription_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `subscription_tariff_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `yandex_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `apple_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `account_info_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `download_content`")
                connection.execSQL("DROP TABLE IF EXISTS `badge_download`")
                connection.execSQL("DROP TABLE IF EXISTS `devices_entity`")
                connection.execSQL(
                        "DROP TABLE IF EXISTS `offline_download_player_item_entity`")
                // The drop order carries no meaning here: the schema declares no foreign keys, so
                // no table depends on another being dropped first.
                connection.execSQL("DROP TABLE IF EXISTS `cdp_popup_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `continue_watching_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `debug_environments_entity`")
            }

            // Runs each time a connection to the file is opened, after any creation or migration
            // for that open.
            public override fun onOpen(connection: SQLiteConnection) {
                // Prepares the tracker built by createInvalidationTracker on this connection. This
                // is what lets the tracker follow writes to the sixteen listed tables and notify
                // observers.
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration step touches the file.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes full-text-search sync triggers so that migration steps can alter tables
                // without those triggers firing. This schema lists no FTS shadow tables in
                // createInvalidationTracker, so there is normally nothing for it to remove.
                dropFtsSyncTriggers(connection)
            }

            // Left empty: creating the file does nothing beyond the statements in createAllTables.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Left empty: after migrations finish, the only further check comes from
            // onValidateSchema.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the sixteen tables in a fixed order against what the file actually contains.
            // It returns at the first table that differs, so one failed result reports a single
            // table even when several differ. Only a pass through all sixteen blocks reaches the
            // success result at the end.
            public override fun onValidateSchema(connection: SQLiteConnection):
                    RoomOpenDelegate.ValidationResult {
                // Each block fills a map keyed by column name with TableInfo.Column(name, type,
                // notNull, primaryKeyPosition, defaultValue, createdFrom). Example: accountId is
                // TEXT, notNull true, position 1, mirroring "accountId TEXT NOT NULL" plus PRIMARY
                // KEY(accountId) in createAllTables. Every column outside the key gets position 0.
                val _columnsAuthEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAuthEntity.put("accountId", TableInfo.Column("accountId", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("accountType", TableInfo.Column("accountType", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("trialIsAvailable",
                        TableInfo.Column("trialIsAvailable", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("authenticationToken",
                        TableInfo.Column("authenticationToken", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // notNull is true only because the DDL declares authenticationTokenTimestamp
                // INTEGER NOT NULL. Changing the nullability on one side alone makes the
                // auth_entity comparison fail on the next validation.
                _columnsAuthEntity.put("authenticationTokenTimestamp",
                        TableInfo.Column("authenticationTokenTimestamp", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("emailIsConfirmed",
                        TableInfo.Column("emailIsConfirmed", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("profileId", TableInfo.Column("profileId", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("countryCode", TableInfo.Column("countryCode", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("currentCountryCode",
                        TableInfo.Column("currentCountryCode", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("virtual", TableInfo.Column("virtual", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("needCredentials",
                        TableInfo.Column("needCredentials", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("googleId", TableInfo.Column("googleId", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthEntity.put("appleId", TableInfo.Column("appleId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // Both sets are empty because auth_entity declares no foreign keys or indices.
                // Adding either to the table definition means adding a matching entry here, or the
                // descriptions will no longer match.
                val _foreignKeysAuthEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAuthEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                // The expected description combines the table name with the three collections
                // above. Its equality with the description read from the file decides the outcome
                // for this table.
                val _infoAuthEntity: TableInfo = TableInfo("auth_entity", _columnsAuthEntity,
                        _foreignKeysAuthEntity, _indicesAuthEntity)
                // TableInfo.read inspects the live definition of auth_entity on this connection.
                // If the table is missing from the file, the description read has no columns and
                // cannot equal the expected one.
                val _existingAuthEntity: TableInfo = TableInfo.read(connection, "auth_entity")
                // The comparison is structural. Column names, declared types, nullability, key
                // positions and defaults must all agree, together with the foreign-key and index
                // sets.
                if (!_infoAuthEntity.equals(_existingAuthEntity)) {
                    // The failure message names the table and its entity class, then prints the
                    // expected and found descriptions. trimMargin removes each line's indentation
                    // up to and including the leading pipe, so the text starts flush left.
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |auth_entity(ru.zallalin.androidmobile.db.model_db.AuthEntity).
                            | Expected:
                            |${_infoAuthEntity}
                            | Found:
                            |${_existingAuthEntity}
                            """.trimMargin())
                }
                // external_entity expects id as INTEGER, notNull, position 1. TableInfo.Column has
                // no slot for AUTOINCREMENT, so that keyword in the DDL takes no part in this
                // check.
                val _columnsExternalEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsExternalEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsExternalEntity.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsExternalEntity.put("uid", TableInfo.Column("uid", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // account_fk is expected to be nullable here, matching this table's DDL. In
                // mf_info_entity, yandex_entity, apple_entity and account_info_entity it is
                // declared NOT NULL, so each block must copy its own table's rule.
                _columnsExternalEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysExternalEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesExternalEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoExternalEntity: TableInfo = TableInfo("external_entity",
                        _columnsExternalEntity, _foreignKeysExternalEntity, _indicesExternalEntity)
                val _existingExternalEntity: TableInfo = TableInfo.read(connection,
                        "external_entity")
                if (!_infoExternalEntity.equals(_existingExternalEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |external_entity(ru.zallalin.androidmobile.db.model_db.ExternalEntity).
                            | Expected:
                            |${_infoExternalEntity}
                            | Found:
                            |${_existingExternalEntity}
                            """.trimMargin())
                }
                // mf_info_entity lists account_fk last, yet it is the key.
                val _columnsMfInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMfInfoEntity.put("is_mf", TableInfo.Column("is_mf", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMfInfoEntity.put("mf_pop_up", TableInfo.Column("mf_pop_up", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMfInfoEntity.put("to_trial_period",
                        TableInfo.Column("to_trial_period", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMfInfoEntity.put("to_paid_period", TableInfo.Column("to_paid_period",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMfInfoEntity.put("to_paid_price", TableInfo.Column("to_paid_price",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // primaryKeyPosition counts places within the primary key, not the column's place
                // in the table. That is why account_fk gets 1 here although it is the sixth
                // column.
                _columnsMfInfoEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMfInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMfInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMfInfoEntity: TableInfo = TableInfo("mf_info_entity",
                        _columnsMfInfoEntity, _foreignKeysMfInfoEntity, _indicesMfInfoEntity)
                val _existingMfInfoEntity: TableInfo = TableInfo.read(connection, "mf_info_entity")
                if (!_infoMfInfoEntity.equals(_existingMfInfoEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |mf_info_entity(ru.zallalin.androidmobile.db.model_db.MfInfoEntity).
                            | Expected:
                            |${_infoMfInfoEntity}
                            | Found:
                            |${_existingMfInfoEntity}
                            """.trimMargin())
                }
                // profile_data_entity expects eight columns, matching the eight in its CREATE
                // statement.
                val _columnsProfileDataEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsProfileDataEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // child, main and selected are each expected to be NOT NULL, so a file where any
                // of them allows NULL fails this block.
                _columnsProfileDataEntity.put("child", TableInfo.Column("child", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("fullname", TableInfo.Column("fullname", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("main", TableInfo.Column("main", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("selected",
                        TableInfo.Column("selected", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("audioLanguage",
                        TableInfo.Column("audioLanguage", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsProfileDataEntity.put("subtitlesLanguage",
                        TableInfo.Column("subtitlesLanguage", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProfileDataEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesProfileDataEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoProfileDataEntity: TableInfo = TableInfo("profile_data_entity",
                        _columnsProfileDataEntity, _foreignKeysProfileDataEntity,
                        _indicesProfileDataEntity)
                val _existingProfileDataEntity: TableInfo = TableInfo.read(connection,
                        "profile_data_entity")
                if (!_infoProfileDataEntity.equals(_existingProfileDataEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |profile_data_entity(ru.zallalin.androidmobile.db.model_db.ProfileDataEntity).
                            | Expected:
                            |${_infoProfileDataEntity}
                            | Found:
                            |${_existingProfileDataEntity}
                            """.trimMargin())
                }
                // subscription_entity is the widest check so far, with eighteen expected columns
                // and _id as the only key column.
                val _columnsSubscriptionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSubscriptionEntity.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("billing_expire_long",
                        TableInfo.Column("billing_expire_long", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // expiration, manageable and reccurent are the only NOT NULL columns besides _id.
                // These flags must mirror the DDL exactly.
                _columnsSubscriptionEntity.put("expiration", TableInfo.Column("expiration",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("googleplay_id",
                        TableInfo.Column("googleplay_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("itunes_product_id",
                        TableInfo.Column("itunes_product_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("huawei_id",
                        TableInfo.Column("huawei_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("is_grace", TableInfo.Column("is_grace", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("manageable", TableInfo.Column("manageable",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("period", TableInfo.Column("period", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Column names are compared character for character. This entry and the reccurent
                // column in createAllTables have to change together, or validation fails even
                // though the table works.
                _columnsSubscriptionEntity.put("reccurent", TableInfo.Column("reccurent", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("start", TableInfo.Column("start", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("summary", TableInfo.Column("summary", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("title", TableInfo.Column("title", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("type", TableInfo.Column("type", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("subscription_id",
                        TableInfo.Column("subscription_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("tariff_id", TableInfo.Column("tariff_id", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionEntity.put("acl_type", TableInfo.Column("acl_type", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSubscriptionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSubscriptionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSubscriptionEntity: TableInfo = TableInfo("subscription_entity",
                        _columnsSubscriptionEntity, _foreignKeysSubscriptionEntity,
                        _indicesSubscriptionEntity)
                val _existingSubscriptionEntity: TableInfo = TableInfo.read(connection,
                        "subscription_entity")
                if (!_infoSubscriptionEntity.equals(_existingSubscriptionEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |subscription_entity(ru.zallalin.androidmobile.db.model_db.SubscriptionEntity).
                            | Expected:
                            |${_infoSubscriptionEntity}
                            | Found:
                            |${_existingSubscriptionEntity}
                            """.trimMargin())
                }
                // subscription_tariff_entity holds the schema's only column with a default, so its
                // block is the one place where the defaultValue argument is not null.
                val _columnsSubscriptionTariffEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsSubscriptionTariffEntity.put("id", TableInfo.Column("id", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // The expected default is the text "false", matching DEFAULT false in the DDL.
                // Writing 0 on one side and false on the other would count as a different default
                // and fail this block.
                _columnsSubscriptionTariffEntity.put("allow_trial",
                        TableInfo.Column("allow_trial", "INTEGER", true, 0, "false",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("currency",
                        TableInfo.Column("currency", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("googleplayId",
                        TableInfo.Column("googleplayId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("huaweiId",
                        TableInfo.Column("huaweiId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // price and upSalePrice are expected as REAL. Changing them to INTEGER on one side
                // alone changes the declared type and fails the comparison.
                _columnsSubscriptionTariffEntity.put("price", TableInfo.Column("price", "REAL",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("url", TableInfo.Column("url", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("paidPeriodDurationTime",
                        TableInfo.Column("paidPeriodDurationTime", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("paidPeriodDurationName",
                        TableInfo.Column("paidPeriodDurationName", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("trialPeriodDurationTime",
                        TableInfo.Column("trialPeriodDurationTime", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("trialPeriodDurationName",
                        TableInfo.Column("trialPeriodDurationName", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("weight", TableInfo.Column("weight", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("upSaleCurrency",
                        TableInfo.Column("upSaleCurrency", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSubscriptionTariffEntity.put("upSalePrice",
                        TableInfo.Column("upSalePrice", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSubscriptionTariffEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesSubscriptionTariffEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSubscriptionTariffEntity: TableInfo = TableInfo("subscription_tariff_entity",
                        _columnsSubscriptionTariffEntity, _foreignKeysSubscriptionTariffEntity,
                        _indicesSubscriptionTariffEntity)
                val _existingSubscriptionTariffEntity: TableInfo = TableInfo.read(connection,
                        "subscription_tariff_entity")
                if (!_infoSubscriptionTariffEntity.equals(_existingSubscriptionTariffEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |subscription_tariff_entity(ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity).
                            | Expected:
                            |${_infoSubscriptionTariffEntity}
                            | Found:
                            |${_existingSubscriptionTariffEntity}
                            """.trimMargin())
                }
                // yandex_entity expects yandexId, an INTEGER, as its key at position 1.
                val _columnsYandexInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsYandexInfoEntity.put("yandexId", TableInfo.Column("yandexId", "INTEGER",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsYandexInfoEntity.put("login", TableInfo.Column("login", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // account_fk is required (notNull true) but sits at key position 0, since it is
                // not part of the key for this table.
                _columnsYandexInfoEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysYandexInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesYandexInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoYandexInfoEntity: TableInfo = TableInfo("yandex_entity",
                        _columnsYandexInfoEntity, _foreignKeysYandexInfoEntity,
                        _indicesYandexInfoEntity)
                val _existingYandexInfoEntity: TableInfo = TableInfo.read(connection,
                        "yandex_entity")
                if (!_infoYandexInfoEntity.equals(_existingYandexInfoEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |yandex_entity(ru.zallalin.androidmobile.db.model_db.YandexInfoEntity).
                            | Expected:
                            |${_infoYandexInfoEntity}
                            | Found:
                            |${_existingYandexInfoEntity}
                            """.trimMargin())
                }
                // apple_entity lists email before the key column. The order in which entries are
                // put into the map does not matter, because columns are looked up by name.
                val _columnsAppleInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAppleInfoEntity.put("email", TableInfo.Column("email", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // account_fk is both required and the sole key here, which gives the
                // one-row-per-account rule noted at the DDL.
                _columnsAppleInfoEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAppleInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAppleInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAppleInfoEntity: TableInfo = TableInfo("apple_entity",
                        _columnsAppleInfoEntity, _foreignKeysAppleInfoEntity,
                        _indicesAppleInfoEntity)
                val _existingAppleInfoEntity: TableInfo = TableInfo.read(connection, "apple_entity")
                if (!_infoAppleInfoEntity.equals(_existingAppleInfoEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |apple_entity(ru.zallalin.androidmobile.db.model_db.AppleInfoEntity).
                            | Expected:
                            |${_infoAppleInfoEntity}
                            | Found:
                            |${_existingAppleInfoEntity}
                            """.trimMargin())
                }
                // account_info_entity follows the same pattern: three nullable TEXT columns plus
                // account_fk as the key.
                val _columnsAccountInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAccountInfoEntity.put("name", TableInfo.Column("name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountInfoEntity.put("birthday", TableInfo.Column("birthday", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountInfoEntity.put("gender", TableInfo.Column("gender", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountInfoEntity.put("account_fk", TableInfo.Column("account_fk", "TEXT",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAccountInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAccountInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAccountInfoEntity: TableInfo = TableInfo("account_info_entity",
                        _columnsAccountInfoEntity, _foreignKeysAccountInfoEntity,
                        _indicesAccountInfoEntity)
                val _existingAccountInfoEntity: TableInfo = TableInfo.read(connection,
                        "account_info_entity")
                if (!_infoAccountInfoEntity.equals(_existingAccountInfoEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |account_info_entity(ru.zallalin.androidmobile.db.model_db.AccountInfoEntity).
                            | Expected:
                            |${_infoAccountInfoEntity}
                            | Found:
                            |${_existingAccountInfoEntity}
                            """.trimMargin())
                }
                // download_content expects eighteen columns, and id is the only key column.
                val _columnsDownloadContentEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsDownloadContentEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("alias", TableInfo.Column("alias", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("title", TableInfo.Column("title", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("image_path",
                        TableInfo.Column("image_path", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("parent_id",
                        TableInfo.Column("parent_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("parent_alias",
                        TableInfo.Column("parent_alias", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("parent_image",
                        TableInfo.Column("parent_image", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("parent_title",
                        TableInfo.Column("parent_title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("season", TableInfo.Column("season", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("episode", TableInfo.Column("episode", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("profile_id",
                        TableInfo.Column("profile_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // for_kids is the one required column besides id. A file where it allows NULL
                // fails this block.
                _columnsDownloadContentEntity.put("for_kids", TableInfo.Column("for_kids", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("rating_age",
                        TableInfo.Column("rating_age", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("restrictions",
                        TableInfo.Column("restrictions", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("unpublish", TableInfo.Column("unpublish",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("downloadState",
                        TableInfo.Column("downloadState", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("parent_product_type",
                        TableInfo.Column("parent_product_type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadContentEntity.put("endTitlesTime",
                        TableInfo.Column("endTitlesTime", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDownloadContentEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesDownloadContentEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDownloadContentEntity: TableInfo = TableInfo("download_content",
                        _columnsDownloadContentEntity, _foreignKeysDownloadContentEntity,
                        _indicesDownloadContentEntity)
                val _existingDownloadContentEntity: TableInfo = TableInfo.read(connection,
                        "download_content")
                if (!_infoDownloadContentEntity.equals(_existingDownloadContentEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |download_content(ru.zallalin.androidmobile.db.model_db.DownloadContentEntity).
                            | Expected:
                            |${_infoDownloadContentEntity}
                            | Found:
                            |${_existingDownloadContentEntity}
                            """.trimMargin())
                }
                // The block for badge_download uses the name DownloadBadgeEntity. Only the table
                // name passed to TableInfo and read from the file takes part in the comparison.
                val _columnsDownloadBadgeEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                // badge_id alone is the key, so the expected key has exactly one column.
                _columnsDownloadBadgeEntity.put("badge_id", TableInfo.Column("badge_id", "TEXT",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("name", TableInfo.Column("name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("alias", TableInfo.Column("alias", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("image_1x", TableInfo.Column("image_1x", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("text", TableInfo.Column("text", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("text_right",
                        TableInfo.Column("text_right", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("text_color",
                        TableInfo.Column("text_color", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("text_color_right",
                        TableInfo.Column("text_color_right", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("background_color",
                        TableInfo.Column("background_color", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("background_color_right",
                        TableInfo.Column("background_color_right", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("type", TableInfo.Column("type", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("size", TableInfo.Column("size", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("structure",
                        TableInfo.Column("structure", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadBadgeEntity.put("under_logo_position",
                        TableInfo.Column("under_logo_position", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // download_content_id is expected as required but outside the key (position 0).
                // This mirrors the DDL, where it is NOT NULL but not in PRIMARY KEY.
                _columnsDownloadBadgeEntity.put("download_content_id",
                        TableInfo.Column("download_content_id", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDownloadBadgeEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesDownloadBadgeEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDownloadBadgeEntity: TableInfo = TableInfo("badge_download",
                        _columnsDownloadBadgeEntity, _foreignKeysDownloadBadgeEntity,
                        _indicesDownloadBadgeEntity)
                val _existingDownloadBadgeEntity: TableInfo = TableInfo.read(connection,
                        "badge_download")
                if (!_infoDownloadBadgeEntity.equals(_existingDownloadBadgeEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |badge_download(ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity).
                            | Expected:
                            |${_infoDownloadBadgeEntity}
                            | Found:
                            |${_existingDownloadBadgeEntity}
                            """.trimMargin())
                }
                // devices_entity expects deviceId as its text key.
                val _columnsDeviceEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDeviceEntity.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceEntity.put("description", TableInfo.Column("description", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceEntity.put("firstUse", TableInfo.Column("firstUse", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // id is expected as a nullable INTEGER at key position 0, so it is an ordinary
                // column despite its name.
                _columnsDeviceEntity.put("id", TableInfo.Column("id", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceEntity.put("lastUse", TableInfo.Column("lastUse", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceEntity.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceEntity.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDeviceEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDeviceEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDeviceEntity: TableInfo = TableInfo("devices_entity", _columnsDeviceEntity,
                        _foreignKeysDeviceEntity, _indicesDeviceEntity)
                val _existingDeviceEntity: TableInfo = TableInfo.read(connection, "devices_entity")
                if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |devices_entity(ru.zallalin.androidmobile.db.model_db.DeviceEntity).
                            | Expected:
                            |${_infoDeviceEntity}
                            | Found:
                            |${_existingDeviceEntity}
                            """.trimMargin())
                }
                // offline_download_player_item_entity expects three columns: the text key id plus
                // nullable position and duration.
                val _columnsOfflineDownloadPlayerItemEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsOfflineDownloadPlayerItemEntity.put("id", TableInfo.Column("id", "TEXT", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOfflineDownloadPlayerItemEntity.put("position",
                        TableInfo.Column("position", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOfflineDownloadPlayerItemEntity.put("duration",
                        TableInfo.Column("duration", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOfflineDownloadPlayerItemEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesOfflineDownloadPlayerItemEntity: MutableSet<TableInfo.Index> =
                        mutableSetOf()
                val _infoOfflineDownloadPlayerItemEntity: TableInfo =
                        TableInfo("offline_download_player_item_entity",
                        _columnsOfflineDownloadPlayerItemEntity,
                        _foreignKeysOfflineDownloadPlayerItemEntity,
                        _indicesOfflineDownloadPlayerItemEntity)
                val _existingOfflineDownloadPlayerItemEntity: TableInfo = TableInfo.read(connection,
                        "offline_download_player_item_entity")
                if (!_infoOfflineDownloadPlayerItemEntity.equals(_existingOfflineDownloadPlayerItemEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |offline_download_player_item_entity(ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity).
                            | Expected:
                            |${_infoOfflineDownloadPlayerItemEntity}
                            | Found:
                            |${_existingOfflineDownloadPlayerItemEntity}
                            """.trimMargin())
                }
                // cdp_popup_entity is the smallest table, with two expected columns.
                val _columnsCdpPopUpEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCdpPopUpEntity.put("cdpId", TableInfo.Column("cdpId", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // startDate must be NOT NULL INTEGER to match its DDL.
                _columnsCdpPopUpEntity.put("startDate", TableInfo.Column("startDate", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCdpPopUpEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCdpPopUpEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCdpPopUpEntity: TableInfo = TableInfo("cdp_popup_entity",
                        _columnsCdpPopUpEntity, _foreignKeysCdpPopUpEntity,
                        _indicesCdpPopUpEntity)
                val _existingCdpPopUpEntity: TableInfo = TableInfo.read(connection,
                        "cdp_popup_entity")
                if (!_infoCdpPopUpEntity.equals(_existingCdpPopUpEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |cdp_popup_entity(ru.zallalin.androidmobile.db.model_db.CdpPopUpEntity).
                            | Expected:
                            |${_infoCdpPopUpEntity}
                            | Found:
                            |${_existingCdpPopUpEntity}
                            """.trimMargin())
                }
                // continue_watching_entity expects twenty-one columns, and only _id is required.
                val _columnsContinueWatchingEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                // _id is the key at position 1. Every other entry in this block uses notNull false
                // and position 0.
                _columnsContinueWatchingEntity.put("_id", TableInfo.Column("_id", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("_cls", TableInfo.Column("_cls", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("alias", TableInfo.Column("alias", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("background",
                        TableInfo.Column("background", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("description",
                        TableInfo.Column("description", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("duration",
                        TableInfo.Column("duration", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("logotype", TableInfo.Column("logotype", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("packshot", TableInfo.Column("packshot", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("playback_options",
                        TableInfo.Column("playback_options", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("position", TableInfo.Column("position",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("product_id",
                        TableInfo.Column("product_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("progress", TableInfo.Column("progress",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("quote", TableInfo.Column("quote", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("number", TableInfo.Column("number", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("season_num",
                        TableInfo.Column("season_num", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("series_title",
                        TableInfo.Column("series_title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("series_description",
                        TableInfo.Column("series_description", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("thumbnail", TableInfo.Column("thumbnail", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("title", TableInfo.Column("title", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("url", TableInfo.Column("url", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsContinueWatchingEntity.put("uid", TableInfo.Column("uid", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysContinueWatchingEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesContinueWatchingEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoContinueWatchingEntity: TableInfo = TableInfo("continue_watching_entity",
                        _columnsContinueWatchingEntity, _foreignKeysContinueWatchingEntity,
                        _indicesContinueWatchingEntity)
                val _existingContinueWatchingEntity: TableInfo = TableInfo.read(connection,
                        "continue_watching_entity")
                if (!_infoContinueWatchingEntity.equals(_existingContinueWatchingEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |continue_watching_entity(ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity).
                            | Expected:
                            |${_infoContinueWatchingEntity}
                            | Found:
                            |${_existingContinueWatchingEntity}
                            """.trimMargin())
                }
                // debug_environments_entity is the last of the sixteen checks.
                val _columnsDebugEnvironmentsEntity: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsDebugEnvironmentsEntity.put("envId", TableInfo.Column("envId", "TEXT", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDebugEnvironmentsEntity.put("name", TableInfo.Column("name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDebugEnvironmentsEntity.put("url", TableInfo.Column("url", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDebugEnvironmentsEntity: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesDebugEnvironmentsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDebugEnvironmentsEntity: TableInfo =
                        TableInfo("debug_environments_entity", _columnsDebugEnvironmentsEntity,
                        _foreignKeysDebugEnvironmentsEntity, _indicesDebugEnvironmentsEntity)
                val _existingDebugEnvironmentsEntity: TableInfo = TableInfo.read(connection,
                        "debug_environments_entity")
                if (!_infoDebugEnvironmentsEntity.equals(_existingDebugEnvironmentsEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |debug_environments_entity(ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity).
                            | Expected:
                            |${_infoDebugEnvironmentsEntity}
                            | Found:
                            |${_existingDebugEnvironmentsEntity}
                            """.trimMargin())
                }
                // Reached only when all sixteen tables matched their expectations. No message is
                // attached because there is nothing to report.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Builds the tracker that records writes to the named tables so that observers of those tables
     * can be told about changes.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because the schema has no full-text-search tables, so no table has a shadow table
        // to map to.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        // Empty because the schema defines no views, so no view depends on any of the tables
        // below.
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Names the same sixteen entity tables that createAllTables creates. A new table left out
        // of this list would not trigger observers when it changes.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_entity",
                "external_entity", "mf_info_entity", "profile_data_entity", "subscription_entity",
                "subscription_tariff_entity", "yandex_entity", "apple_entity",
                "account_info_entity", "download_content", "badge_download", "devices_entity",
                "offline_download_player_item_entity", "cdp_popup_entity",
                "continue_watching_entity", "debug_environments_entity")
    }

    /**
     * Deletes the rows of every entity table while keeping the tables themselves and
     * room_master_table. The file stays at version 29 with the same identity hash and needs no
     * migration afterwards.
     */
    public override fun clearAllTables() {
        // The false flag matches a schema that declares no foreign keys, so clearing the tables in
        // this order raises no constraint errors.
        super.performClear(false, "auth_entity", "external_entity", "mf_info_entity",
                "profile_data_entity", "subscription_entity", "subscription_tariff_entity",
                "yandex_entity", "apple_entity", "account_info_entity", "download_content",
                "badge_download", "devices_entity", "offline_download_player_item_entity",
                "cdp_popup_entity", "continue_watching_entity", "debug_environments_entity")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * compares these against the converters configured for the database.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // There are fourteen entries, one for each DAO accessor at the bottom of the class, and
        // each entry is filled by the static list from that DAO's implementation class.
        _typeConvertersMap.put(DownloadsDao::class, DownloadsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BadgesDao::class, BadgesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AuthDao::class, AuthDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ProfileDataDao::class, ProfileDataDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ExternalDao::class, ExternalDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MFInfoDao::class, MFInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(SubscriptionInfoDao::class,
                SubscriptionInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(YandexInfoDao::class, YandexInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AppleInfoDao::class, AppleInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AccountInfoDao::class, AccountInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DevicesDao::class, DevicesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CdpPopUpDao::class, CdpPopUpDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ContinueWatchingDao::class,
                ContinueWatchingDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DebugEnvironmentsDao::class,
                DebugEnvironmentsDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set: none of the auto migrations below needs a spec object.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // Because this set is empty, the spec map handed to createAutoMigrations has nothing to
        // supply, and that method never reads it.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns twenty-five auto migrations, each moving the file exactly one version, from 4→5
     * through 28→29. No entry starts below version 4, so a file older than that has no path
     * through this list.
     */
    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        // Room chains these steps in sequence. For example, a file at version 20 runs 20→21
        // through 28→29, nine steps in all, and onValidateSchema then checks the result.
        _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_9_10_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_10_11_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_11_12_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_12_13_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_13_14_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_14_15_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_15_16_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_16_17_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_17_18_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_18_19_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_19_20_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_20_21_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_21_22_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_22_23_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_23_24_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_24_25_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_25_26_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_26_27_Impl())
        _autoMigrations.add(AppDatabase_AutoMigration_27_28_Impl())
        // The last target version, 29, matches the version given to the delegate in
        // createOpenDelegate. Raising one without the other leaves the chain short of the declared
        // schema.
        _autoMigrations.add(AppDatabase_AutoMigration_28_29_Impl())
        // A fresh list is built on every call, in ascending order of source version.
        return _autoMigrations
    }

    /**
     * Each accessor returns its lazy field's value, so the first call builds the DAO and later
     * calls return that same instance.
     */
    public override fun downloadsDao(): DownloadsDao = _downloadsDao.value

    public override fun badgesDao(): BadgesDao = _badgesDao.value

    public override fun authDao(): AuthDao = _authDao.value

    /**
     * profileDao() returns the ProfileDataDao held in _profileDataDao.
     */
    public override fun profileDao(): ProfileDataDao = _profileDataDao.value

    public override fun externalDao(): ExternalDao = _externalDao.value

    /**
     * mfInfoDao() returns the MFInfoDao held in _mFInfoDao.
     */
    public override fun mfInfoDao(): MFInfoDao = _mFInfoDao.value

    public override fun subscriptionInfoDao(): SubscriptionInfoDao = _subscriptionInfoDao.value

    public override fun yandexInfoDao(): YandexInfoDao = _yandexInfoDao.value

    public override fun appleInfoDao(): AppleInfoDao = _appleInfoDao.value

    public override fun accountInfoDao(): AccountInfoDao = _accountInfoDao.value

    public override fun devicesDao(): DevicesDao = _devicesDao.value

    public override fun cdpPopUpDao(): CdpPopUpDao = _cdpPopUpDao.value

    public override fun continueWatchingDao(): ContinueWatchingDao = _continueWatchingDao.value

    /**
     * debugEnvDao() returns the DebugEnvironmentsDao held in _debugEnvironmentsDao. This is the
     * fourteenth and last accessor, and it matches the fourteenth entry in the converter map
     * above.
     */
    public override fun debugEnvDao(): DebugEnvironmentsDao = _debugEnvironmentsDao.value
}
