/*
 * Stores analytics events and per-platform event states in an SQLite database and reads events
 * back in bounded batches. Small SQLiteDatabase and Cursor extensions handle transactions, listing
 * and dropping tables, and walking cursors, and DatabaseStorage builds on them through an
 * SQLiteOpenHelper. Each event is saved with the current time. restore returns up to one batch for
 * an (important, product, platform) group, split into live and obsolete ids, and remove then
 * deletes those ids. States live in a separate table keyed by importance and platform, and each
 * save replaces the earlier one.
 */
package com.vk.stat.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventData
import com.vk.stat.utils.EventState
import com.vk.stat.utils.Platform

// удаляет все таблицы, ака дропает бд
internal fun SQLiteDatabase.dropAll() {
    // The outer transaction wraps the one in dropAllTables, so a failure while dropping rolls back
    // every drop.
    execTransaction {
        dropAllTables()
    }
}

// удаляет все таблицы
internal fun SQLiteDatabase.dropAllTables() {
    execTransaction {
        // Tables that SQLite and Android maintain themselves are skipped, so only the app's own
        // tables are dropped.
        getAllTables()
            .filterNot { it == "android_metadata" || it == "sqlite_sequence" }
            .forEach {
                execSQL("DROP TABLE IF EXISTS $it")
            }
    }
}

// выполняем transaction
internal fun <R> SQLiteDatabase.execTransaction(action: (SQLiteDatabase) -> R): R {
    // setTransactionSuccessful runs only after action returns normally, so if action throws,
    // endTransaction in finally rolls everything back and the exception still propagates.
    beginTransactionNonExclusive()
    try {
        return action(this).also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}

// возвращает все названия таблиц
internal fun SQLiteDatabase.getAllTables(): List<String> {
    // Reads table names from sqlite_master; if the query yields no cursor, the result is an empty
    // list.
    val query = rawQuery("SELECT name FROM sqlite_master WHERE type='table'")
        ?: return ArrayList()

    val list = ArrayList<String>(query.count)

    query.use {
        if (query.moveToFirst()) {
            while (!query.isAfterLast) {
                list += query.getString(0)
                query.moveToNext()
            }
        }
    }

    return list
}

// возвращаем строковое значение КОЛОНКИ
internal fun Cursor.getString(column: String): String {
    return getString(getColumnIndexOrThrow(column))
}

// получаем Int значение КОЛОНКИ
internal fun Cursor.getInt(column: String): Int {
    return getInt(getColumnIndexOrThrow(column))
}

/**
 * Shorthand for queries without bound arguments.
 */
internal fun SQLiteDatabase.rawQuery(sql: String): Cursor? {
    return rawQuery(sql, null)
}

// проходимся по курсору
internal inline fun Cursor.forEach(action: Cursor.() -> Unit) {
    // use closes the cursor even if action throws; on an empty cursor moveToFirst fails and action
    // never runs.
    use {
        if (moveToFirst()) {
            while (!isAfterLast) {
                action()
                moveToNext()
            }
        }
    }
}

// проходим по курсору и возвращаем список обработанных результатов
internal inline fun <R> Cursor.map(transform: Cursor.() -> R): List<R> {
    // Same walk as forEach, but it collects each transform result in row order into a list
    // presized to the row count.
    val list = ArrayList<R>(count)

    use {
        if (moveToFirst()) {
            while (!isAfterLast) {
                list += transform()
                moveToNext()
            }
        }
    }

    return list
}

/**
 * Events and event states in an SQLite database.
 */
class DatabaseStorage(
    context: Context,
    private val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy,
) : Storage {

    private val helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so ids handed out by
            // restore keep pointing at the same events.
            db.execSQL(
                "CREATE TABLE $TABLE_EVENTS ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$COLUMN_IMPORTANT INTEGER NOT NULL, $COLUMN_PRODUCT INTEGER NOT NULL, " +
                    "$COLUMN_PLATFORM TEXT NOT NULL, $COLUMN_DATA TEXT NOT NULL, $COLUMN_TIME INTEGER NOT NULL)"
            )
            // The composite primary key allows one state per (important, platform) pair, which the
            // replace-on-conflict in saveState relies on.
            db.execSQL(
                "CREATE TABLE $TABLE_STATES ($COLUMN_IMPORTANT INTEGER NOT NULL, $COLUMN_PLATFORM TEXT NOT NULL, " +
                    "$COLUMN_STATE TEXT NOT NULL, PRIMARY KEY ($COLUMN_IMPORTANT, $COLUMN_PLATFORM))"
            )
        }

        // Any version change drops every table and recreates the schema, discarding stored events
        // and states.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.dropAll()
            onCreate(db)
        }
    }

    override fun save(important: Boolean, isProduct: Boolean, eventData: EventData) {
        // The stored time is the insert moment in milliseconds, which restore later passes to the
        // obsolete strategy.
        helper.writableDatabase.insert(TABLE_EVENTS, null, ContentValues().apply {
            put(COLUMN_IMPORTANT, important.toInt())
            put(COLUMN_PRODUCT, isProduct.toInt())
            put(COLUMN_PLATFORM, eventData.platform.value)
            put(COLUMN_DATA, eventData.data)
            put(COLUMN_TIME, System.currentTimeMillis())
        })
    }

    override fun clear() {
        // Deletes events of every group; the states table is left as is.
        helper.writableDatabase.delete(TABLE_EVENTS, null, null)
    }

    override fun remove(important: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        // important and isProduct are not used here; both live and obsolete ids from a restore
        // result are deleted, and an empty set returns before the database is opened.
        val ids = data.indexes.orEmpty() + data.obsoleteIndexes.orEmpty()
        if (ids.isEmpty()) return
        // A single transaction, so either all listed rows are deleted or none.
        helper.writableDatabase.execTransaction { db ->
            ids.forEach { db.delete(TABLE_EVENTS, "$COLUMN_ID = ?", arrayOf(it.toString())) }
        }
    }

    override fun removeAll(important: Boolean, isProduct: Boolean) {
        // Removes the whole group for this flag pair across all platforms.
        helper.writableDatabase.delete(
            TABLE_EVENTS, "$COLUMN_IMPORTANT = ? AND $COLUMN_PRODUCT = ?",
            arrayOf(important.toInt().toString(), isProduct.toInt().toString())
        )
    }

    override fun restore(important: Boolean, isProduct: Boolean, platform: Platform): Storage.StorageData {
        // The strategy is fetched on every call, so a changed provider result applies from the
        // next restore; now is read once, so every row in the batch is judged against the same
        // instant.
        val strategy = obsoleteEventsStrategyProvider()
        val now = System.currentTimeMillis()
        val data = ArrayList<String>()
        val indexes = ArrayList<Int>()
        val obsolete = ArrayList<Int>()
        var rows = 0
        helper.readableDatabase.rawQuery(
            "SELECT $COLUMN_ID, $COLUMN_DATA, $COLUMN_TIME FROM $TABLE_EVENTS WHERE $COLUMN_IMPORTANT = ? " +
                "AND $COLUMN_PRODUCT = ? AND $COLUMN_PLATFORM = ? ORDER BY $COLUMN_ID LIMIT $BATCH_LIMIT",
            arrayOf(important.toInt().toString(), isProduct.toInt().toString(), platform.value)
        ).forEach {
            // rows also counts obsolete rows, so hitLimit reflects the full batch size.
            rows++
            val id = getInt(COLUMN_ID)
            // The time is read with getLong because millisecond timestamps exceed the Int range.
            if (strategy.isObsolete(getLong(getColumnIndexOrThrow(COLUMN_TIME)), now)) {
                // Obsolete rows contribute only their id, so the caller can delete them without
                // handling their data.
                obsolete += id
            } else {
                indexes += id
                data += getString(COLUMN_DATA)
            }
        }
        // Example: 100 matching rows with 30 obsolete give 70 data strings and ids, 30 obsolete
        // ids and hitLimit true, meaning more rows may remain; 40 rows give hitLimit false.
        return Storage.StorageData(data, indexes, obsolete, hitLimit = rows == BATCH_LIMIT)
    }

    fun saveState(eventState: EventState, important: Boolean, platform: Platform) {
        // CONFLICT_REPLACE overwrites any earlier state for the same importance and platform.
        helper.writableDatabase.insertWithOnConflict(TABLE_STATES, null, ContentValues().apply {
            put(COLUMN_IMPORTANT, important.toInt())
            put(COLUMN_PLATFORM, platform.value)
            put(COLUMN_STATE, eventState.toJson())
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The state saved for the first of [platforms] that has one, or null.
     */
    fun restoreState(important: Boolean, platforms: List<Platform>): EventState? {
        // platforms is checked in order, so earlier entries win; an empty list returns null.
        for (platform in platforms) {
            val state = helper.readableDatabase.rawQuery(
                "SELECT $COLUMN_STATE FROM $TABLE_STATES WHERE $COLUMN_IMPORTANT = ? AND $COLUMN_PLATFORM = ?",
                arrayOf(important.toInt().toString(), platform.value)
            ).map { getString(COLUMN_STATE) }.firstOrNull()
            if (state != null) return EventState.fromJson(state)
        }
        return null
    }

    /**
     * Booleans are stored and compared as 1 and 0 in the INTEGER columns and query arguments.
     */
    private fun Boolean.toInt() = if (this) 1 else 0

    private companion object {
        const val DATABASE_NAME = "vk_stat_events.db"
        const val DATABASE_VERSION = 1
        /**
         * Largest number of rows a single restore call returns.
         */
        const val BATCH_LIMIT = 100
        const val TABLE_EVENTS = "events"
        const val TABLE_STATES = "states"
        const val COLUMN_ID = "id"
        const val COLUMN_IMPORTANT = "important"
        const val COLUMN_PRODUCT = "product"
        const val COLUMN_PLATFORM = "platform"
        const val COLUMN_DATA = "data"
        const val COLUMN_TIME = "time"
        const val COLUMN_STATE = "state"
    }
}
