/*
 * Keeps a single trusted hash across three stores: a legacy SharedPreferences entry, a one-row
 * SQLite table and the data of AccountManager accounts. Reads try them in that order, and a hit in
 * SQLite is also copied into AccountManager. Writes and clears touch only SQLite and
 * AccountManager. At construction a task is queued that moves any preferences hash into both newer
 * stores and then wipes the preferences file, so until it runs get() can still answer from
 * preferences. The three stores share one HashStorage interface and the outer context, and each is
 * created lazily on first use.
 */
package com.vk.auth

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns
import com.vk.auth.accountmanager.AccountManagerFactory
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.auth.main.TrustedHashProvider
import com.vk.core.extensions.getStringOrNull
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger
import java.util.concurrent.ExecutorService

/**
 * Reads the trusted hash from preferences, then Sqlite, then AccountManager.
 */
class DefaultTrustedHashProvider(
    appContext: Context,
    migrationExecutor: ExecutorService
) : TrustedHashProvider {

    private val context = appContext

    private val preferencesStorage by lazy { PreferencesHashStorage() }
    private val sqliteStorage by lazy { SqliteHashStorage() }
    private val accountManagerStorage by lazy { AccountManagerHashStorage() }

    init {
        // Runs off the calling thread, so it may overlap with early get(), save() or clearAll()
        // calls.
        migrationExecutor.submit { migrateLegacyHash() }
    }

    override fun get(): String? {
        val preferenceHash = preferencesStorage.get()
        if (preferenceHash != null) {
            return preferenceHash
        }
        val sqliteHash = sqliteStorage.get()
        if (sqliteHash != null) {
            // Copies the SQLite value into AccountManager so that store can still answer later if
            // SQLite fails to read.
            accountManagerStorage.save(sqliteHash)
            return sqliteHash
        }
        // Null when no account carries a non-blank hash or no repository exists.
        return accountManagerStorage.get()
    }

    /**
     * The uid is not used; the hash goes to both stores.
     */
    override fun save(uid: UserId, trustedHash: String) {
        accountManagerStorage.save(trustedHash)
        sqliteStorage.save(trustedHash)
    }

    override fun clearAll() {
        accountManagerStorage.clear()
        sqliteStorage.clear()
    }

    /**
     * Order matters: both new stores are written before preferences are cleared, so the hash is
     * never left only in a wiped store.
     */
    private fun migrateLegacyHash() {
        val hash = preferencesStorage.get()
        if (hash != null) {
            sqliteStorage.save(hash)
            accountManagerStorage.save(hash)
            preferencesStorage.clear()
        }
    }

    private interface HashStorage {
        fun get(): String?
        fun save(value: String?)
        fun clear()
    }

    private inner class PreferencesHashStorage : HashStorage {

        private val preferences: SharedPreferences by lazy {
            context.getSharedPreferences(
                "2fa", Context.MODE_PRIVATE
            )
        }
        private val preferenceKey: String by lazy {
            "trusted_hash"
        }

        override fun get(): String? {
            return preferences.getString(preferenceKey, null)
        }

        override fun save(value: String?) {
            // This store is only read and cleared; only migrateLegacyHash uses it, and it never
            // calls save.
            throw NotImplementedError("It is deprecated")
        }

        override fun clear() {
            // Clears the whole "2fa" preferences file, not just the hash key.
            preferences.edit().clear().apply()
        }
    }

    private inner class SqliteHashStorage : HashStorage {

        private val dbHelper: DbHelper by lazy { DbHelper(context) }

        private fun readHash(): String? =
            dbHelper.readableDatabase.use { database ->
                database.query(
                    /* table = */DbHelper.Constants.TABLE_NAME,
                    /* columns = */arrayOf(BaseColumns._ID, DbHelper.Constants.COLUMN_NAME_TRUSTED_HASH),
                    /* selection = */null,
                    /* selectionArgs = */null,
                    /* groupBy = */null,
                    /* having = */null,
                    /* orderBy = */null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Reads only the first row, which save keeps as the only one.
                        cursor.getStringOrNull(DbHelper.Constants.COLUMN_NAME_TRUSTED_HASH)
                    } else null
                }
            }

        /**
         * Any read failure is logged and turned into null, so the outer get() falls back to
         * AccountManager instead of throwing; save and clear have no such guard.
         */
        override fun get(): String? = try {
            readHash()
        } catch (t: Throwable) {
            WebLogger.e(t)
            null
        }

        override fun save(value: String?) {
            val values = ContentValues().apply {
                // A fixed _ID of 1 with replace() overwrites in place: saving "a" then "b" leaves
                // one row holding "b".
                put(BaseColumns._ID, 1)
                put(DbHelper.Constants.COLUMN_NAME_TRUSTED_HASH, value)
            }

            dbHelper.writableDatabase.use { database ->
                database.replace(
                    /* table = */DbHelper.Constants.TABLE_NAME,
                    /* nullColumnHack = */null,
                    /* initialValues = */values
                )
            }
        }

        override fun clear() {
            dbHelper.writableDatabase.use { database ->
                database.delete(
                    /* table = */DbHelper.Constants.TABLE_NAME,
                    /* whereClause = */null,
                    /* whereArgs = */null
                )
            }
        }
    }

    private inner class AccountManagerHashStorage : HashStorage {

        /**
         * Null when the factory yields no repository; every method then returns early without
         * doing anything.
         */
        private val repository: AccountManagerRepository? = AccountManagerFactory().repository { context }

        override fun get(): String? {
            val repository = repository ?: return null
            val allData = repository.getAllAccounts() ?: return null
            // Blank or null hashes are skipped, so the first account with a real value wins.
            return allData.firstOrNull { it.trustedHash.isNullOrBlank().not() }?.trustedHash
        }

        @SuppressLint("MissingPermission")
        override fun save(value: String?) {
            val repository = repository ?: return
            val allData = repository.getAllAccounts() ?: return
            // Only the first account is updated; an empty account list makes this a no-op.
            val data = allData.firstOrNull()?.copy(trustedHash = value) ?: return
            repository.updateData(data)
        }

        @SuppressLint("MissingPermission")
        override fun clear() {
            val repository = repository ?: return
            val allData = repository.getAllAccounts() ?: return
            // Unlike save, this nulls the hash on every account.
            allData.map { it.copy(trustedHash = null) }.forEach {
                repository.updateData(it)
            }
        }
    }

    private class DbHelper(context: Context) : SQLiteOpenHelper(
        context,
        Constants.DB_NAME,
        null,
        Constants.VERSION
    ) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(Constants.SQL_CREATE_TABLE)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Any version change drops the table, so a stored hash is lost on upgrade.
            db.execSQL(Constants.SQL_DROP_TABLE)
            db.execSQL(Constants.SQL_CREATE_TABLE)
        }

        object Constants : BaseColumns {
            const val DB_NAME = "2fa.db"
            const val VERSION = 1
            const val TABLE_NAME = "trusted_hashes"
            const val COLUMN_NAME_TRUSTED_HASH = "trusted_hash"

            const val SQL_DROP_TABLE = "DROP TABLE IF EXISTS $TABLE_NAME"
            val SQL_CREATE_TABLE =
                """CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                    |    ${BaseColumns._ID} INTEGER PRIMARY KEY,
                    |    $COLUMN_NAME_TRUSTED_HASH TEXT
                    |) """.trimMargin()
        }
    }

}
