package ru.zallalin.androidmobile.auth

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.superapp.SuperappKit
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.bridges.superappApi
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's VK sign-in (AuthVkontakteClient) on the sign-in SDK, against the VK stand-in (with TLS).
 * The app's config names no hosts; the test points the SDK's API bridge endpoint and its OkHttp
 * client at the stand-in once the app has set the kit up.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.superapp.stats"])
class AuthVkontakteClientTest {

    @Test
    fun theAppsSetupAnswersThroughTheStandIn() {
        Kit.client
        var answer: Any? = null
        // The kit delivers API answers on the main thread, which waitFor runs.
        superappApi.auth.getVkConnectConfig(SuperappApiCore.getApiAppId()).subscribe({ answer = it }, { answer = it })
        waitFor { answer != null }

        assertTrue(SuperappKit.isInitialized())
        assertEquals("https://${Kit.server.oauthHost}/auth", (answer as VkConnectRemoteConfig).externalAuthUrlTemplate)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private object Kit {
        private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()

        val server = VkApiStandInServer().apply {
            makeSecure(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext().serverSocketFactory, null)
            start()
        }

        private val trusting = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()

        val app: Application = ApplicationProvider.getApplicationContext()

        /** The app's own setup, then the SDK's endpoint and its client pointed at the stand-in. */
        val client = AuthVkontakteClient(app).also {
            superappApi.setEndpoint("https://${server.oauthHost}/method")
            SuperappApiCore.apiManager.config.okHttpProvider.updateClient { builder ->
                builder.sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager)
            }
        }
    }
}
