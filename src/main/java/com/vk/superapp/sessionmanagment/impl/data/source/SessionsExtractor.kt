package com.vk.superapp.sessionmanagment.impl.data.source

import android.content.SharedPreferences
import com.vk.core.preference.crypto.EncryptionManager
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor

/**
 * Reads stored sessions: the anonymous session straight from SharedPreferences, and long-lived
 * sessions through a SessionsDatabaseExtractor, exposed as db, that is built from the same
 * dependencies.
 */
class SessionsExtractor(
    dbHelper: SessionSQLiteHelper,
    encryptionManager: EncryptionManager,
    statInteractor: SessionStatInteractor,
    private val sharedPreferences: SharedPreferences,
) {

    private val databaseExtractor = SessionsDatabaseExtractor(dbHelper, encryptionManager, statInteractor)

    fun anonymous(): Session.Anonymous? {
        // Returns null when no anonymous token was ever written.
        return sharedPreferences.getString("anonym_token", null)?.let {
            // Falls back to 0 when the expire time key is missing.
            val expireTime = sharedPreferences.getInt("anonym_token_expire_time", 0)
            Session.Anonymous(Token.AnonymousToken(it, expireTime))
        }
    }

    val db: SessionsDatabaseExtractor
        get() = databaseExtractor
}
