/*
 * Writes and removes stored sessions. Anonymous sessions go to SharedPreferences; long-lived
 * sessions go to SQLite tables chosen by toTableName. Before a write, the token is encrypted under
 * the session's alias and Base64-encoded. If encrypt returns null, the plain token is stored,
 * which the extractor's decrypt fallback reads back unchanged. Database errors are logged and
 * reported with an action tag rather than thrown. writeAllLongLive replaces the whole set: it
 * clears both tables and the key storage first.
 */
package com.vk.superapp.sessionmanagment.impl.data.source

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import com.vk.core.preference.crypto.EncryptionManager
import com.vk.core.preference.crypto.toBase64
import com.vk.log.L
import com.vk.superapp.sessionmanagment.api.domain.LongLiveSession
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.alias
import com.vk.superapp.sessionmanagment.impl.data.partStackTrace
import com.vk.superapp.sessionmanagment.impl.data.replaceToken
import com.vk.superapp.sessionmanagment.impl.data.toContentValues
import com.vk.superapp.sessionmanagment.impl.data.toTableName

internal class SessionsEditor(
    private val sharedPreferences: SharedPreferences,
    private val dbHelper: SessionSQLiteHelper,
    private val encryptionManager: EncryptionManager,
    private val statInteractor: SessionStatInteractor,
    private val keyStore: DatabaseKeyStorage
) {

    fun clearAnonymous() {
        // Clears every key in these preferences, not just the two anonymous token keys.
        sharedPreferences.edit().clear().apply()
    }

    @Synchronized
    fun clearDatabase(tables: List<String>) {
        try {
            tables.forEach {
                // A null where clause deletes all rows. If one table fails, the remaining tables
                // are skipped, and deletions already done stay done.
                dbHelper.writableDatabase.delete(it, null, null)
            }
        } catch (t: Throwable) {
            L.e(t)
            statInteractor.sendError(
                mapOf(
                    "action" to "clear_all_db",
                    "stacktrace" to partStackTrace(t)
                )
            )
        }
    }

    @Synchronized
    fun clearLongLive(session: LongLiveSession): Boolean {
        try {
            val rowsDeleted = dbHelper.writableDatabase.delete(
                session.toTableName(),
                "user_id = ?",
                arrayOf(session.userData.userId.toString())
            )
            // True only when at least one row with that user_id was removed. Zero matches or an
            // exception give false.
            if (rowsDeleted > 0) return true
        } catch (t: Throwable) {
            L.e(t)
            statInteractor.sendError(
                mapOf(
                    "action" to "clear_session",
                    "stacktrace" to partStackTrace(t)
                )
            )
        }
        return false
    }

    fun writeAllLongLive(sessions: List<LongLiveSession>) {
        // The tables and key storage must be cleared before the writes, so that no stale session
        // survives. An empty list leaves both tables empty.
        clearDatabase(listOf("sessions_authorized", "sessions_exchange"))
        keyStore.clearAll()
        // Each write takes the lock separately, so another thread using this editor can run
        // between two writes.
        sessions.forEach(::writeLongLive)
    }

    fun writeAnonymous(session: Session.Anonymous) {
        sharedPreferences.edit()
            .putString("anonym_token", session.token.value)
            .putInt("anonym_token_expire_time", session.token.expireTime)
            .apply()
    }

    @Synchronized
    fun writeLongLive(session: LongLiveSession) {
        val tableName = session.toTableName()
        val encrypted = encryptionManager.encrypt(
            session.alias(),
            session.token.value.toByteArray(Charsets.UTF_8)
        )?.toBase64() ?: session.token.value
        // The session is stored with the encrypted or fallback token in place of the plain one.
        val values = session.replaceToken(encrypted).toContentValues()
        try {
            // A row that conflicts on a unique constraint is replaced instead of making the insert
            // fail.
            dbHelper.writableDatabase.insertWithOnConflict(
                tableName,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (t: Throwable) {
            L.e(t)
            statInteractor.sendError(
                mapOf(
                    "action" to "write_db",
                    "stacktrace" to partStackTrace(t)
                )
            )
        }
    }
}
