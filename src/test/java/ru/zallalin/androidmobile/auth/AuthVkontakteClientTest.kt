package ru.zallalin.androidmobile.auth

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.vk.auth.VkStandInKit
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.oauth.vk.VkExternalOauthActivity
import com.vk.auth.waitFor
import com.vk.superapp.SuperappKit
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.bridges.superappApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData

/**
 * The app's VK sign-in (AuthVkontakteClient) on the sign-in SDK, against the VK stand-in (with TLS).
 * The app's config names no hosts; the test points the SDK's API bridge endpoint and its OkHttp
 * client at the stand-in once the app has set the kit up, and plays the browser.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.superapp.stats"])
class AuthVkontakteClientTest {

    private val signedIn = CopyOnWriteArrayList<AuthResult>()
    private lateinit var oauthScreen: VkClientAuthActivity.OauthActivity
    private val onAuth = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) {
            signedIn += authResult
        }
    }

    @Before
    fun listen() {
        VkStandInKit.client
        AuthLib.addAuthCallback(onAuth)
    }

    @After
    fun stopListening() {
        AuthLib.removeAuthCallback(onAuth)
    }

    @Test
    fun theAppsSetupAnswersThroughTheStandIn() {
        var answer: Any? = null
        // The kit delivers API answers on the main thread, which waitFor runs.
        superappApi.auth.getVkConnectConfig(SuperappApiCore.getApiAppId()).subscribe({ answer = it }, { answer = it })
        waitFor { answer != null }

        assertTrue(SuperappKit.isInitialized())
        assertEquals("https://${VkStandInKit.server.oauthHost}/auth", (answer as VkConnectRemoteConfig).externalAuthUrlTemplate)
    }

    @Test
    fun signingInOnThePageHandsTheSilentTokenToTheAppsExchange() {
        val vkUserId = VkStandInKit.server.addAccount("+70000000031", "pass-31", "Nina", "Gor")
        val exchanged = CopyOnWriteArrayList<Pair<String, String>>()

        val page = signInOnThePage("+70000000031", "pass-31", object : AuthVkontakteClient.ExchangeSilentTokenCallback {
            override fun exchangeSilentToken(silentToken: String, uuid: String): AuthVkontakteExchangeData {
                exchanged += silentToken to uuid
                return AuthVkontakteExchangeData("service-token", vkUserId)
            }
        })
        waitFor { signedIn.isNotEmpty() }

        assertEquals(page.getQueryParameter("uuid"), exchanged.single().second)
        assertTrue(exchanged.single().first.isNotEmpty())
        assertEquals(UserId(vkUserId), signedIn.single().userId)
        waitFor { oauthScreen.isFinishing }
    }

    /**
     * The app's button as the app presses it, then what the SDK starts, in turn: its OAuth screen,
     * the external sign-in screen, the browser on the sign-in page (played here, with the user's
     * login), and the redirect back. Gives the page the browser was sent to.
     */
    private fun signInOnThePage(login: String, password: String, callback: AuthVkontakteClient.ExchangeSilentTokenCallback): Uri {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The button takes no click within 400 ms of the last (SystemClock); Robolectric's clock
        // starts near 0 each test, so it is set to how long this JVM has run, as a device's would be.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()))
        VkStandInKit.client.showAuthWindow(host, callback)

        val oauthStart = nextStarted(VkClientAuthActivity.OauthActivity::class.java.name)
        val oauth = Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, oauthStart).setup()
        oauthScreen = oauth.get()
        // The started-for-result list is the process's: the external screen is the one OauthActivity started.
        var externalStart: Intent? = null
        waitFor {
            val started = shadowOf(oauth.get()).nextStartedActivityForResult
            if (started?.intent?.component?.className == VkExternalOauthActivity::class.java.name) externalStart = started.intent
            externalStart != null
        }
        val external = Robolectric.buildActivity(VkExternalOauthActivity::class.java, externalStart).setup()
        val page = nextStarted(null).data!!

        val redirect = browse(page.buildUpon().appendQueryParameter("login", login).appendQueryParameter("password", password).build())
        external.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        shadowOf(oauth.get()).receiveResult(externalStart, shadowOf(external.get()).resultCode, shadowOf(external.get()).resultIntent)
        return page
    }

    /** The next activity the app started (by class, or the browser's VIEW intent with no class). */
    private fun nextStarted(className: String?): Intent {
        var found: Intent? = null
        waitFor {
            val intent = shadowOf(VkStandInKit.app).nextStartedActivity
            if (intent != null && intent.component?.className == className) found = intent
            found != null
        }
        return found!!
    }

    /** The browser: loads the page and gives the redirect it answers with. */
    private fun browse(page: Uri): Uri {
        val client = VkStandInKit.http.newBuilder().followRedirects(false).build()
        client.newCall(Request.Builder().url(page.toString()).build()).execute().use { response ->
            assertEquals(303, response.code)
            return Uri.parse(response.header("Location"))
        }
    }
}
