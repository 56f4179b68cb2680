package com.vk.superapp.sessionmanagment.impl.data.source

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.vk.core.preference.crypto.EncryptionManager
import com.vk.log.L
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.partStackTrace

/**
 * The sessions' encryption keys in [KeyStorageSQLiteHelper]'s database.
 */
internal class DatabaseKeyStorage(
    private val dbHelper: KeyStorageSQLiteHelper,
    private val statInteractor: SessionStatInteractor
) : EncryptionManager.KeyStorage {

    @Synchronized
    override fun getKey(alias: String): ByteArray? = runReporting("read_key") {
        dbHelper.readableDatabase.query("keys", arrayOf("key"), "alias = ?", arrayOf(alias), null, null, null)
            .use { cursor -> if (cursor.moveToFirst()) cursor.getBlob(0) else null }
    }

    @Synchronized
    override fun putKey(alias: String, key: ByteArray) {
        runReporting("write_key") {
            val values = ContentValues().apply {
                put("alias", alias)
                put("key", key)
            }
            dbHelper.writableDatabase.insertWithOnConflict("keys", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    @Synchronized
    fun clearEncryptionKey(alias: String) {
        runReporting("clear_key") {
            dbHelper.writableDatabase.delete("keys", "alias = ?", arrayOf(alias))
        }
    }

    @Synchronized
    fun clearAll() {
        runReporting("clear_keys") {
            dbHelper.writableDatabase.delete("keys", null, null)
        }
    }

    private fun <T> runReporting(action: String, block: () -> T): T? = try {
        block()
    } catch (t: Throwable) {
        L.e(t)
        statInteractor.sendError(
            mapOf(
                "action" to action,
                "stacktrace" to partStackTrace(t)
            )
        )
        null
    }
}
