package com.vk.api

import androidx.test.core.app.ApplicationProvider
import com.vk.api.external.ExternalApiManager
import com.vk.api.external.anonymous.AnonymousTokenProvider
import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.external.anonymous.VkTokenSigner
import com.vk.api.external.InternalMethodCall
import com.vk.api.generated.users.dto.UsersUserMinDto
import com.vk.api.sdk.AccessTokenRefresher
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.exceptions.UnableToRefreshAccessTokenException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCallTest {

    private val server = VkApiStandInServer()
    private var userId = 0L

    private val usersParser = VKApiJSONResponseParser { json ->
        GsonHolder.gson.fromJson(json.getJSONArray("response").toString(), Array<UsersUserMinDto>::class.java).toList()
    }

    @Before
    fun start() {
        server.start()
        userId = server.addAccount("+70000000001", "secret", "Ivan", "Petrov")
    }

    @After
    fun stop() = server.stop()

    private fun manager(refresher: AccessTokenRefresher? = null, anonymousToken: AnonymousTokenProvider? = null) = ExternalApiManager(
        VKApiConfig(
            context = ApplicationProvider.getApplicationContext(),
            appId = 7,
            domains = { VKApiConfig.Endpoint(server.apiEndpoint) },
            clientSecret = "app-secret",
            anonymousToken = lazyOf(anonymousToken),
            accessTokenRefresher = refresher,
        )
    )

    private fun credentials(token: String) = listOf(VKApiCredentials(token, null, 0, 0L, UserId(userId)))

    private fun usersGet() = InternalMethodCall.Builder().apply { method("users.get") }.build()

    @Test
    fun generatedDtoComesBackFromSignedCall() {
        val manager = manager()
        manager.setCredentials(credentials(server.issueToken(userId)))

        val users = manager.execute(usersGet(), usersParser)

        assertEquals(listOf(UsersUserMinDto(UserId(userId), firstName = "Ivan", lastName = "Petrov", canAccessClosed = true, isClosed = false)), users)
    }

    @Test
    fun apiErrorsBecomeExecutionExceptions() {
        val manager = manager()
        manager.setCredentials(credentials(server.issueToken(userId)))
        try {
            manager.execute(InternalMethodCall.Builder().apply { method("users.search") }.build(), usersParser)
            fail()
        } catch (e: VKApiExecutionException) {
            assertEquals(3, e.code)
            assertEquals("users.search", e.apiMethod)
            assertEquals("Unknown method passed", e.errorMsg)
        }
    }

    @Test
    fun expiredTokenIsRefreshedOnceOrReported() {
        val stale = server.issueToken(userId).also { server.revokeToken(it) }
        val refreshed = manager(object : AccessTokenRefresher {
            override fun refresh() = AccessTokenRefresher.RefreshResult(
                listOf(VKAccessToken(UserId(userId), server.issueToken(userId), null)), emptyList()
            )
        })
        refreshed.setCredentials(credentials(stale))
        assertEquals("Ivan", refreshed.execute(usersGet(), usersParser).single().firstName)

        val unrefreshable = manager()
        unrefreshable.setCredentials(credentials(stale))
        try {
            unrefreshable.execute(usersGet(), usersParser)
            fail()
        } catch (e: UnableToRefreshAccessTokenException) {
            assertEquals(UserId(userId), e.uid)
            assertTrue(e.isCritical)
        }
    }

    @Test
    fun anonymousCallsGoOutWithTheTokenTheOAuthHostIssued() {
        val provider = AnonymousTokenProvider(ApplicationProvider.getApplicationContext(), object : VkTokenSigner {
            override fun signToken(context: android.content.Context) = ""
        })
        val manager = manager(anonymousToken = provider)
        val refresher = AnonymousTokenRefresher(manager)

        refresher.configureAnonymousToken()
        val token = provider.token!!
        assertTrue(provider.isUsed)
        val anonymousUsersGet = InternalMethodCall.Builder().apply {
            method("users.get")
            args("user_ids", userId.toString())
            forceAnonymous(true)
        }.build()
        assertEquals("Ivan", manager.execute(anonymousUsersGet, usersParser).single().firstName)

        // A refused token is replaced by a new one.
        refresher.updateAnonymousToken(expired = false)
        assertNotEquals(token, provider.token)
        assertEquals("Ivan", manager.execute(anonymousUsersGet, usersParser).single().firstName)
    }
}
