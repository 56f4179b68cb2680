package com.vk.auth.base

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpRouter
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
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
import ru.zallalin.androidmobile.auth.AuthVkontakteClient

/**
 * A password screen's presenter (on BasePasswordAuthPresenter) signing in on the VK stand-in's
 * OAuth host (with TLS; every request of the SDK's client goes to the stand-in): the right
 * password reaches the AuthLib callbacks, a wrong one the screen's incorrect-login error.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.base.test"])
class BaseAuthPresenterTest {

    private val signedIn = CopyOnWriteArrayList<AuthResult>()
    private val onAuth = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) {
            signedIn += authResult
        }
    }

    @Before
    fun listen() {
        Kit.client
        AuthLib.addAuthCallback(onAuth)
    }

    @After
    fun stopListening() {
        AuthLib.removeAuthCallback(onAuth)
    }

    @Test
    fun theRightPasswordSignsIn() {
        val userId = Kit.server.addAccount("+70000000041", "pass-41", "Lev", "Orlov")
        val presenter = PasswordPresenter()

        presenter.signIn("+70000000041", "pass-41")
        waitFor { signedIn.isNotEmpty() }

        assertEquals(UserId(userId), signedIn.single().userId)
        assertEquals(0, presenter.incorrectLoginErrors)
    }

    @Test
    fun aWrongPasswordShowsTheIncorrectLoginError() {
        Kit.server.addAccount("+70000000042", "pass-42", "Ada", "Lis")
        val presenter = PasswordPresenter()

        presenter.signIn("+70000000042", "wrong")
        waitFor { presenter.incorrectLoginErrors > 0 }

        assertTrue(signedIn.isEmpty())
    }

    /** A password screen's presenter: its sign-in, with the view an activity gives. */
    private class PasswordPresenter : BasePasswordAuthPresenter<AuthView>() {
        var incorrectLoginErrors = 0

        init {
            attachView(DefaultAuthView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()))
        }

        fun signIn(login: String, password: String) =
            doAuth(VkAuthState.byUsernamePassword(login, password), BasePasswordPresenterAuthObserver())

        override fun onForgetPasswordClick() = Unit

        override fun showIncorrectLoginError() {
            incorrectLoginErrors++
        }

        override fun getAuthScreen() = AuthStatSender.Screen.PASSWORD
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

        /**
         * The app's own setup; then the SDK's client sends every request to the stand-in, and the
         * sign-in flow gets a config whose router opens nothing (these sign-ins open no screen).
         */
        val client = AuthVkontakteClient(app).also {
            superappApi.setEndpoint("https://${server.oauthHost}/method")
            SuperappApiCore.apiManager.config.okHttpProvider.updateClient { builder ->
                builder.sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager)
                    .addInterceptor { chain ->
                        val url = chain.request().url.newBuilder().scheme("https").host("127.0.0.1").port(server.listeningPort).build()
                        chain.proceed(chain.request().newBuilder().url(url).build())
                    }
            }
            val router = Proxy.newProxyInstance(SignUpRouter::class.java.classLoader, arrayOf(SignUpRouter::class.java)) { _, _, _ -> null }
            AuthLib.authConfig = AuthConfig(app, router as SignUpRouter)
        }
    }
}
