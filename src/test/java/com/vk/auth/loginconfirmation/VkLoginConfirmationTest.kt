package com.vk.auth.loginconfirmation

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.auth.common.R
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.superappApi
import java.lang.reflect.Proxy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zallalin.androidmobile.auth.AuthVkontakteClient

/**
 * The login confirmation screen, as a notification's code opens it for the signed-in user: it
 * loads the sign-in request from the VK stand-in, shows where it comes from, and the user's
 * answer reaches the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.loginconfirmation"])
class VkLoginConfirmationTest {

    @Test
    fun theRequestIsShownAndAllowingItAnswersTheServer() {
        val userId = Kit.server.addAccount("+70000000041", "pass-41", "Anna", "Lebedeva")
        VkClientAuthLib.saveAccessToken(UserId(userId), Kit.server.issueToken(userId), null)
        val code = Kit.server.addLoginRequest(userId, "Pixel 7", "Kazan, Russia")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VkLoginConfirmationFragment().apply { arguments = VkLoginConfirmationFragment.createArgs(code) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        waitFor { root.findViewById<View>(R.id.login_confirmation_content).visibility == View.VISIBLE }
        val name = root.findViewById<TextView>(R.id.login_confirmation_name).text.toString()

        root.findViewById<View>(R.id.login_confirmation_allow).performClick()
        waitFor { root.findViewById<View>(R.id.login_confirmation_status).visibility == View.VISIBLE }

        assertEquals("Anna Lebedeva", name)
        assertEquals(true, Kit.server.loginRequestAnswer(code))
        assertEquals(
            activity.getString(R.string.vk_login_confirmation_success_allow),
            root.findViewById<TextView>(R.id.login_confirmation_status_text).text.toString()
        )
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

        init {
            // The app's own setup of the kit, then its endpoint and client pointed at the stand-in.
            AuthVkontakteClient(app)
            superappApi.setEndpoint("https://${server.oauthHost}/method")
            SuperappApiCore.apiManager.config.okHttpProvider.updateClient { builder ->
                builder.sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager)
            }
            // The sign-in flow's screens are not on this screen's path: a router that opens none.
            val noScreens = Proxy.newProxyInstance(SignUpRouter::class.java.classLoader, arrayOf(SignUpRouter::class.java)) { _, method, _ ->
                if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            } as SignUpRouter
            AuthLib.authConfig = AuthConfig(app, noScreens)
        }
    }
}
