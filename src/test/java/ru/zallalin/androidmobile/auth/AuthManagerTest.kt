package ru.zallalin.androidmobile.auth

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer
import ru.zallalin.androidmobile.network.ResultWrapper

/** AuthManager keeps the token the server gives in auth_entity and forgets it on logout. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(AppStart.BACKEND_PORT).start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theTokenIsKeptUpdatedAndClearedOnLogout() = runBlocking {
        val signIn = authManager.postAuthRefresh()
        assertTrue(signIn.toString(), signIn is ResultWrapper.Success)
        // App's own start signs the device in too, so the token kept is the last one stored.
        val token = authManager.getAuthToken()
        assertNotNull(token)
        assertEquals(token, authManager.getAuthTokenCached())

        authManager.updateAuthToken("token-updated")
        assertEquals("token-updated", authManager.getAuthToken())

        authManager.logOut(ApplicationProvider.getApplicationContext())
        val guestToken = authManager.getAuthToken()
        assertNotEquals("token-updated", guestToken)
        assertNotEquals(token, guestToken)
    }
}
