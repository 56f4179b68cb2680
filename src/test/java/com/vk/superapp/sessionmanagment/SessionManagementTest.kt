package com.vk.superapp.sessionmanagment

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.SessionManagementApi
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.UserData
import com.vk.superapp.sessionmanagment.api.domain.UserState
import com.vk.superapp.sessionmanagment.impl.SessionManagementImpl
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManagementTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** A new store over the same files, as after a restart; it runs its storage work at once. */
    private fun openStore(): SessionManagementApi = SessionManagementImpl().provideApi(
        context = context,
        initExecutorProvider = { Executor { it.run() } },
        dataSourceExecutorProvider = { Executor { it.run() } },
        encryptionExecutorProvider = Executors::newSingleThreadExecutor,
        isEnabled = { true },
    ).also { it.readOnlyRepository.warmUp() }

    @Test
    fun keepsSessionsEncryptedAcrossRestartsAndDropsThem() {
        val session = Session.Authorized(
            token = Token.AccessToken("secret-token", 3600, System.currentTimeMillis(), null),
            userData = UserData(UserId(42), "Ivan", "Petrov", null, "+70000000000", null, AccountProfileType.NORMAL),
            userState = UserState.NORMAL
        )
        val anonymous = Session.Anonymous(Token.AnonymousToken("anon-token", 100))
        openStore().writeOnlyRepository.run {
            addSession(session)
            addSession(anonymous)
        }

        val reopened = openStore()
        assertEquals(session, reopened.readOnlyRepository.getCurrentAuthorizedSession())
        assertEquals(anonymous, reopened.readOnlyRepository.getSessions().filterIsInstance<Session.Anonymous>().single())
        val stored = SQLiteDatabase.openDatabase(context.getDatabasePath("superapp_sessions.db").path, null, 0).use { db ->
            db.rawQuery("SELECT token_value FROM sessions_authorized", null).use { it.moveToFirst(); it.getString(0) }
        }
        assertFalse(stored.contains("secret-token"))

        reopened.writeOnlyRepository.removeSession(session)
        assertNull(openStore().readOnlyRepository.getCurrentAuthorizedSession())
    }
}
