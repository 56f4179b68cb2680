package ru.zallalin.androidmobile.network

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
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.AuthEntity
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.network.connection.ConnectivityInterceptor

/** NetworkClient against the backend stand-in: a call, an error body, the 401 refresh and retry. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {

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

    /** A client on the stand-in, reached through the app's environment setting. */
    private fun client(): NetworkClient {
        debugConfigHandler.updateEnvironment(DebugConfigHandler.Environment("LOCAL", backend.baseUrl))
        return NetworkClient(ConnectivityInterceptor())
    }

    @Test
    fun aCallReturnsTheServersData() = runBlocking {
        val result = client().getConfig()
        assertTrue(result.toString(), result is ResultWrapper.Success)
        assertTrue((result as ResultWrapper.Success).value.orEmpty().isNotEmpty())
    }

    @Test
    fun anErrorAnswerComesBackAsItsErrorBody() = runBlocking {
        val result = client().getContentItem("no-such-film", false)
        assertTrue(result.toString(), result is ResultWrapper.GenericError)
        result as ResultWrapper.GenericError
        assertEquals(404, result.code)
        assertEquals("NOT_FOUND", result.error?.code)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val client = client()
        val signIn = client.tryRefreshToken()
        assertTrue(signIn.toString(), signIn is ResultWrapper.Success)
        val authData = (signIn as ResultWrapper.Success).value
        val token = authData.authenticationToken
        assertNotNull(token)
        // Not read back: the app's own start (or a request left from an earlier class) may store
        // another account's token at any moment; what is checked is that ours is replaced.
        database.authDao().insertAuthData(AuthEntity.buildFromAuthData(authData))

        backend.expireToken(token!!)
        val profiles = client.getProfileList()

        assertTrue(profiles.toString(), profiles is ResultWrapper.Success)
        assertNotEquals(token, authManager.getAuthToken())
    }
}
