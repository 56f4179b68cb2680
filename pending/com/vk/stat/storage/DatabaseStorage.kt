package com.vk.stat.storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

// удаляет все таблицы, ака дропает бд
internal fun SQLiteDatabase.dropAll() {
    execTransaction {
        dropAllTables()
    }
}

// удаляет все таблицы
internal fun SQLiteDatabase.dropAllTables() {
    execTransaction {
        // android_metadata and sqlite_sequence are kept because SQLite and Android maintain them;
        // every other table in sqlite_master is dropped.
        getAllTables()
            .filterNot { it == "android_metadata" || it == "sqlite_sequence" }
            .forEach {
                execSQL("DROP TABLE IF EXISTS $it")
            }
    }
}

// выполняем transaction
internal fun <R> SQLiteDatabase.execTransaction(action: (SQLiteDatabase) -> R): R {
    // Non-exclusive begin lets readers continue under WAL; nested calls, as from dropAll, join the
    // outer transaction.
    beginTransactionNonExclusive()
    try {
        // Marked successful only when action returns normally; an exception skips this, so
        // endTransaction rolls back.
        return action(this).also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}

// возвращает все названия таблиц
internal fun SQLiteDatabase.getAllTables(): List<String> {
    // A null cursor yields an empty list rather than an error.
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
    // Throws IllegalArgumentException when the column is absent instead of reading index -1.
    return getString(getColumnIndexOrThrow(column))
}

// получаем Int значение КОЛОНКИ
internal fun Cursor.getInt(column: String): Int {
    return getInt(getColumnIndexOrThrow(column))
}

internal fun SQLiteDatabase.rawQuery(sql: String): Cursor? {
    return rawQuery(sql, null)
}

// проходимся по курсору
internal inline fun Cursor.forEach(action: Cursor.() -> Unit) {
    // use closes the cursor after iteration, so it cannot be reused by the caller.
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
    // Capacity is taken from count before iterating; an empty cursor gives an empty list.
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
