/*
 * Extension functions over Android's Cursor, SQLiteStatement and SQLiteDatabase that read query
 * results into Kotlin values and collections, bind nullable values to statements, and run
 * transactions and table drops. Most cursor readers consume the cursor: they move to the first
 * row, walk forward and close it in a finally block, so after one of them the cursor must not be
 * used again. Column-name overloads resolve names with getColumnIndexOrThrow, so an unknown column
 * throws IllegalArgumentException. The OrNull variants map SQL NULL to Kotlin null, and booleans
 * are written as 1 or 0 and read back as nonzero.
 */
package com.vk.core.extensions

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray

/**
 * Runs [block] on the cursor viewed as a sequence of cursors. The sequence closes the source cursor
 * when it ends or when moving fails with an exception. The cursor is **closed** after processing.
 */
fun <T> Cursor.asSafeSequence(block: Sequence<Cursor>.() -> T): T {
    // The finally closes the cursor even when block stops early or throws; the isClosed check
    // skips the close when the sequence already closed it at its end.
    return try {
        block(asSequence())
    } finally {
        if (!isClosed) {
            close()
        }
    }
}

/**
 * Every element is the same cursor object, only repositioned, so a row's values must be read
 * before the next element is requested; a list collected from it holds one closed cursor repeated.
 */
private fun Cursor.asSequence(): Sequence<Cursor> {
    return generateSequence(
        seedFunction = {
            try {
                // An empty result closes the cursor here and yields an empty sequence.
                if (moveToFirst()) this else {
                    close()
                    null
                }
            } catch (e: Throwable) {
                // Closing before rethrowing keeps a failing move from leaving the cursor open,
                // even when the sequence is used outside asSafeSequence.
                close()
                throw e
            }
        },
        nextFunction = {
            try {
                // When moveToNext returns false the cursor is closed at once, before the consumer
                // of the sequence returns.
                if (moveToNext()) this else {
                    close()
                    null
                }
            } catch (e: Throwable) {
                close()
                throw e
            }
        }
    )
}

fun Cursor.asString(): String? {
    return try {
        // Only column 0 of the first row is read; an empty cursor or a NULL cell gives null, and
        // the cursor is closed in both cases.
        if (moveToFirst() && !isNull(0)) getString(0) else null
    } finally {
        close()
    }
}

fun SQLiteStatement.bindBlobOrNull(index: Int, value: ByteArray?) {
    if (value == null) bindNull(index) else bindBlob(index, value)
}

fun SQLiteStatement.bindLong(index: Int, value: Boolean) {
    // Booleans are stored as 1 or 0, which getBoolean reads back through its nonzero test.
    bindLong(index, if (value) 1L else 0L)
}

fun SQLiteStatement.bindLong(index: Int, value: Int) {
    bindLong(index, value.toLong())
}

fun SQLiteStatement.bindLongOrNull(index: Int, value: Boolean?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

fun SQLiteStatement.bindLongOrNull(index: Int, value: Int?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

fun SQLiteStatement.bindStringOrNull(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}

fun SQLiteDatabase.dropAll() {
    // Both functions open a transaction, so the calls nest; on Android the drops commit only when
    // the outer transaction ends, and an exception in any drop rolls back all of them.
    execTransaction { dropAllTables() }
}

fun SQLiteDatabase.dropAllTables() {
    execTransaction {
        // android_metadata is the locale table Android creates, and sqlite_sequence is SQLite's
        // internal AUTOINCREMENT table, so both are kept.
        val tables = getAllTables().filterNot { it == "android_metadata" || it == "sqlite_sequence" }
        for (table in tables) {
            execSQL("DROP TABLE IF EXISTS $table")
        }
    }
}

fun <R> SQLiteDatabase.execTransaction(action: SQLiteDatabase.() -> R): R {
    // Non-exclusive mode starts the transaction with BEGIN IMMEDIATE. setTransactionSuccessful
    // runs only after action returns normally, so an exception rolls back, while endTransaction in
    // finally ends the transaction either way.
    beginTransactionNonExclusive()
    try {
        val result = action(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

fun SQLiteDatabase.getAllTables(): List<String> {
    // sqlite_master lists every table, internal ones included; calling count on the cursor runs
    // the query and sizes the list.
    val cursor = rawQuery("SELECT name FROM sqlite_master WHERE type='table'")
    val tables = ArrayList<String>(cursor.count)
    try {
        if (cursor.moveToFirst()) {
            // moveToFirst places the cursor on row 0, and moveToNext past the last row sets
            // isAfterLast, which ends the loop.
            while (!cursor.isAfterLast) {
                tables.add(cursor.getString(0))
                cursor.moveToNext()
            }
        }
    } finally {
        cursor.close()
    }
    return tables
}

fun Cursor.getBlob(column: String): ByteArray {
    return getBlob(getColumnIndexOrThrow(column))
}

fun Cursor.getBlobOrNull(column: Int): ByteArray? {
    return if (isNull(column)) null else getBlob(column)
}

fun Cursor.getBlobOrNull(column: String): ByteArray? {
    return if (isNull(column)) null else getBlob(column)
}

fun Cursor.getBoolean(columnIndex: Int): Boolean {
    // Any nonzero value reads as true, for example 2 or -1.
    return getInt(columnIndex) != 0
}

fun Cursor.getBoolean(column: String): Boolean {
    return getInt(getColumnIndexOrThrow(column)) != 0
}

fun Cursor.getBooleanOrNull(column: Int): Boolean? {
    return if (isNull(column)) null else getInt(column) != 0
}

fun Cursor.getBooleanOrNull(column: String): Boolean? {
    return if (isNull(column)) null else getInt(getColumnIndexOrThrow(column)) != 0
}

fun Cursor.getDouble(column: String): Double {
    return getDouble(getColumnIndexOrThrow(column))
}

fun Cursor.getFloat(column: String): Float {
    return getFloat(getColumnIndexOrThrow(column))
}

fun Cursor.getInt(column: String): Int {
    return getInt(getColumnIndexOrThrow(column))
}

fun Cursor.getIntOrNull(column: Int): Int? {
    // NULL is tested first because getInt's result on a NULL cell depends on the Cursor
    // implementation.
    return if (isNull(column)) null else getInt(column)
}

fun Cursor.getIntOrNull(column: String): Int? {
    // Both calls resolve to the String overloads, which throw for an unknown column.
    return if (isNull(column)) null else getInt(column)
}

fun Cursor.getLong(column: String): Long {
    return getLong(getColumnIndexOrThrow(column))
}

fun Cursor.getLongOrNull(column: Int): Long? {
    return if (isNull(column)) null else getLong(column)
}

fun Cursor.getLongOrNull(column: String): Long? {
    return if (isNull(column)) null else getLong(getColumnIndexOrThrow(column))
}

fun Cursor.getString(column: String): String {
    return getString(getColumnIndexOrThrow(column))
}

fun Cursor.getStringOrNull(column: String): String? {
    return if (isNull(column)) null else getString(getColumnIndexOrThrow(column))
}

fun Cursor.isNotNull(column: Int): Boolean {
    return !isNull(column)
}

fun Cursor.isNotNull(column: String): Boolean {
    return !isNull(column)
}

fun Cursor.isNull(column: String): Boolean {
    return isNull(getColumnIndexOrThrow(column))
}

fun SQLiteDatabase.rawQuery(sql: String): Cursor {
    return rawQuery(sql, null)
}

fun Cursor?.safeClose() {
    // Accepts a null receiver, so callers can close in finally without a check.
    this?.close()
}

fun Cursor.toBlob(): ByteArray? {
    return try {
        if (moveToFirst()) {
            getBlobOrNull(0)
        } else {
            null
        }
    } finally {
        close()
    }
}

fun Cursor.toBoolean(): Boolean? {
    return try {
        // Returns null only when there is no row; the first cell is read with getInt and is not
        // checked for NULL.
        if (moveToFirst()) {
            getInt(0) != 0
        } else {
            null
        }
    } finally {
        close()
    }
}

fun Cursor.toBoolean(defaultValue: Boolean): Boolean {
    return toBoolean() ?: defaultValue
}

fun Cursor.toInt(): Int? {
    return try {
        if (moveToFirst()) {
            getIntOrNull(0)
        } else {
            null
        }
    } finally {
        close()
    }
}

fun Cursor.toInt(defaultValue: Int): Int {
    // The default covers both an empty cursor and a NULL first cell; with a default of 0, an empty
    // cursor gives 0.
    return toInt() ?: defaultValue
}

fun Cursor.toLong(): Long? {
    return try {
        if (moveToFirst()) {
            getLongOrNull(0)
        } else {
            null
        }
    } finally {
        close()
    }
}

fun Cursor.toLong(defaultValue: Long): Long {
    return toLong() ?: defaultValue
}

fun Cursor.toRowCount(): Int {
    // Reading count runs the query without moving the cursor, which is then closed.
    val rows = count
    close()
    return rows
}

fun Cursor.toString(defaultValue: String): String {
    // asString closes the cursor, so this does too.
    return asString() ?: defaultValue
}

/** Calls [action] for every row and closes the cursor afterwards. */
inline fun Cursor.forEach(action: (Cursor) -> Unit) {
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                action(this)
                moveToNext()
            }
        }
    } finally {
        close()
    }
}

/** Calls [action] for at most [count] rows and closes the cursor afterwards. */
inline fun Cursor.forEach(count: Int, action: (Cursor) -> Unit) {
    try {
        if (moveToFirst()) {
            var i = 0
            // With count 3 on a 10-row cursor only rows 0 to 2 reach action; a count of 0 or less
            // calls action for no row but still closes the cursor.
            while (!isAfterLast && i < count) {
                action(this)
                moveToNext()
                i++
            }
        }
    } finally {
        close()
    }
}

inline fun <R> Cursor.map(transform: (Cursor) -> R): List<R> {
    // The list capacity comes from count; if transform throws, the cursor is still closed and the
    // exception propagates with no list returned.
    val list = ArrayList<R>(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                list.add(transform(this))
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return list
}

inline fun <R : Any> Cursor.mapNotNull(transform: (Cursor) -> R?): List<R> {
    val list = ArrayList<R>(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                // Rows for which transform returns null are skipped, so the list can be shorter
                // than the row count.
                val item = transform(this)
                if (item != null) {
                    list.add(item)
                }
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return list
}

inline fun <R> Cursor.first(transform: (Cursor) -> R): R {
    try {
        // An empty cursor throws NoSuchElementException, and the finally closes the cursor before
        // it propagates.
        if (!moveToFirst()) {
            throw NoSuchElementException("Cursor is empty")
        }
        return transform(this)
    } finally {
        close()
    }
}

inline fun <R> Cursor.firstOrNull(transform: (Cursor) -> R): R? {
    try {
        // A transform that returns null cannot be told apart from an empty cursor.
        return if (moveToFirst()) transform(this) else null
    } finally {
        close()
    }
}

inline fun <K, V> Cursor.toMap(keyTransform: (Cursor) -> K, valueTransform: (Cursor) -> V): Map<K, V> {
    val map = HashMap<K, V>(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                // keyTransform runs before valueTransform on each row; a duplicate key overwrites
                // the earlier entry, so three rows with keys 1, 2, 1 leave two entries.
                map.put(keyTransform(this), valueTransform(this))
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return map
}

inline fun <R> Cursor.toSparseArray(keyTransform: (Cursor) -> Int, valueTransform: (Cursor) -> R): SparseArray<R> {
    val array = SparseArray<R>(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                // As in toMap, a later row with the same Int key replaces the earlier value.
                array.put(keyTransform(this), valueTransform(this))
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return array
}

inline fun Cursor.toSparseBooleanArray(
    keyTransform: (Cursor) -> Int,
    valueTransform: (Cursor) -> Boolean
): SparseBooleanArray {
    val array = SparseBooleanArray(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                // A repeated key keeps the value of the last row that produced it.
                array.put(keyTransform(this), valueTransform(this))
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return array
}

inline fun Cursor.toSparseIntArray(keyTransform: (Cursor) -> Int, valueTransform: (Cursor) -> Int): SparseIntArray {
    val array = SparseIntArray(count)
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                // count is only the initial capacity; duplicate keys overwrite, so size can end up
                // below the row count.
                array.put(keyTransform(this), valueTransform(this))
                moveToNext()
            }
        }
    } finally {
        close()
    }
    return array
}
