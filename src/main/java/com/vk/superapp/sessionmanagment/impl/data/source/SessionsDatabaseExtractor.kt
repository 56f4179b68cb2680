/*
 * Loads the stored long-lived sessions from the two SQLite tables and returns them with their
 * tokens decrypted. all() waits for the encryption manager, reads the authorized table and then
 * the exchange table, and puts both results into one list. Each token is decrypted under the
 * session's alias. If decrypt returns null, the stored string is kept as the token value. Any
 * throwable from either read is logged, reported with action "read_all", and turned into an empty
 * list.
 */
package com.vk.superapp.sessionmanagment.impl.data.source

import com.vk.core.preference.crypto.EncryptionManager
import com.vk.core.preference.crypto.toEncryptedData
import com.vk.log.L
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.UserState
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.alias
import com.vk.superapp.sessionmanagment.impl.data.partStackTrace
import com.vk.superapp.sessionmanagment.impl.data.toAccessToken
import com.vk.superapp.sessionmanagment.impl.data.toUserData

class SessionsDatabaseExtractor(
    private val dbHelper: SessionSQLiteHelper,
    private val encryptionManager: EncryptionManager,
    private val statInteractor: SessionStatInteractor
) {

    fun all(): List<Session> {
        // Blocks until the encryption manager is ready, with a limit of 3000. Without this,
        // decrypt calls could run before it is initialized.
        encryptionManager.waitForInitialize(3000)
        return try {
            val authorized = readAuthorizedSessions()
            val exchange = readExchangeSessions()
            // Authorized sessions always come before exchange sessions in the result.
            ArrayList<Session>().apply {
                addAll(authorized)
                addAll(exchange)
            }
        } catch (t: Throwable) {
            L.e(t)
            statInteractor.sendError(
                mapOf(
                    "action" to "read_all",
                    "stacktrace" to partStackTrace(t)
                )
            )
            // A failure in one table also discards the rows already read from the other. Callers
            // therefore get the same empty list for an empty database and for a read error.
            return emptyList()
        }
    }

    /**
     * Locks on this extractor instance, so reads through it never run at the same time.
     */
    @Synchronized
    private fun readAuthorizedSessions(): ArrayList<Session.Authorized> {
        val db = dbHelper.readableDatabase
        val authorizedList = ArrayList<Session.Authorized>()
        db.query(
            "sessions_authorized",
            null,
            null,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val token = cursor.toAccessToken()
                val userData = cursor.toUserData()
                // Throws if the column is missing. When findByValue yields null for the stored
                // string, the state falls back to NORMAL.
                val userStateType = cursor.getString(cursor.getColumnIndexOrThrow("user_state"))
                val session = Session.Authorized(
                    token = token,
                    userData = userData,
                    userState = UserState.findByValue(userStateType) ?: UserState.NORMAL
                )
                // The alias comes from the session as built from the row. The stored value is
                // converted to encrypted data and decrypted as UTF-8.
                val tokenValue = encryptionManager.decrypt(session.alias(), token.value.toEncryptedData())
                    ?.toString(Charsets.UTF_8) ?: token.value
                authorizedList += session.copy(token = session.token.copy(value = tokenValue))
            }
        }
        return authorizedList
    }

    @Synchronized
    private fun readExchangeSessions(): ArrayList<Session.Authenticated.Exchange> {
        val db = dbHelper.readableDatabase
        val exchangeList = ArrayList<Session.Authenticated.Exchange>()
        db.query(
            "sessions_exchange",
            null,
            null,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // A null token_value throws here. all() catches it, so every session is lost for
                // that call.
                val tokenValue = cursor.getString(cursor.getColumnIndexOrThrow("token_value"))!!
                val userData = cursor.toUserData()
                val session = Session.Authenticated.Exchange(token = Token.ExchangeToken(tokenValue), userData = userData)
                val newTokenValue = encryptionManager.decrypt(session.alias(), tokenValue.toEncryptedData())
                    ?.toString(Charsets.UTF_8) ?: tokenValue
                exchangeList += session.copy(token = session.token.copy(newTokenValue))
            }
        }
        return exchangeList
    }
}
