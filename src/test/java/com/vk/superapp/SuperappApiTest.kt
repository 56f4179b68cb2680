package com.vk.superapp

import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.VKApiCredentials
import com.vk.auth.VkStandInKit
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import fi.iki.elonen.NanoHTTPD
import android.webkit.WebView
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuperappApiTest {

    @Before
    fun mainThreadRunsInPlace() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    /** The kit as the app sets it up (VkStandInKit), each of its requests sent to the stand-in. */
    @Before
    fun requestsGoToTheStandIn() = VkStandInKit.allRequestsToServer

    @After
    fun resetMainThread() = RxAndroidPlugins.reset()

    @Test
    fun signedInUserIsReadThroughTheStandIn() {
        val userId = VkStandInKit.server.addAccount("+70000000011", "pass-1", "Anna", "Smirnova")

        val result = superappApi.auth.auth(VkAuthState.byUsernamePassword("+70000000011", "pass-1"), null, false, null, false)
            .blockingFirst()
        SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials(result.accessToken, result.secret, 0, 0L, result.userId)))
        val users = superappApi.users.sendGetUsersShortInfo(listOf(UserId(userId))).blockingFirst()

        assertEquals(UserId(userId), result.userId)
        assertEquals(listOf("Anna Smirnova"), users.map { it.fullName })
    }

    @Test
    fun browserOpensMiniAppPageServedHere() {
        VkStandInKit.server
        val page = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response =
                newFixedLengthResponse(Response.Status.OK, "text/html", "<html><body>mini app</body></html>")
        }.apply { start() }
        try {
            val url = "http://127.0.0.1:${page.listeningPort}/app?vk_app_id=1"
            val intent = VkBrowserActivity.createIntent(
                ApplicationProvider.getApplicationContext(), VkBrowserFragment::class.java, VkBrowserFragment.createArgs(url)
            )
            val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()

            val webView = activity.supportFragmentManager.fragments.single().requireView() as WebView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        } finally {
            page.stop()
        }
    }

    @Test
    fun refusalsComeBackAsTheirErrors() {
        VkStandInKit.server.addAccount("+70000000012", "pass-2", "Boris", "Orlov")

        val refusedSignIn = errorOf(superappApi.auth.auth(VkAuthState.byUsernamePassword("+70000000012", "wrong"), null, false, null, false))

        SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials("revoked", null, 0, 0L, UserId(1))))
        val refusedCall = errorOf(superappApi.users.sendGetUsersShortInfo(listOf(UserId(1))))

        assertEquals("invalid_client", (refusedSignIn as AuthException.DetailedAuthException).authAnswer.error)
        assertTrue((refusedCall as VKApiExecutionException).isAccessTokenExpired)
    }

    private fun errorOf(observable: Observable<*>): Throwable {
        var error: Throwable? = null
        observable.blockingSubscribe({}, { error = it })
        return checkNotNull(error)
    }
}
