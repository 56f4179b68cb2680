package com.vk.auth

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.superappApi
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.auth.AuthVkontakteClient

/**
 * The VK stand-in (with TLS) and the app's own setup of the sign-in kit, with the SDK's endpoint
 * and client pointed at the stand-in. The kit is set up once per sandbox, so each test class that
 * uses it runs in a sandbox of its own.
 */
object VkStandInKit {
    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()

    val server = VkApiStandInServer().apply {
        makeSecure(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext().serverSocketFactory, null)
        start()
    }

    private val trusting = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()

    val http: OkHttpClient = OkHttpClient.Builder().sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager).build()

    val app: Application = ApplicationProvider.getApplicationContext()

    /** The SDK keeps the first client's exchanger, so the app (and the tests) use one client. */
    val client = AuthVkontakteClient(app).also {
        superappApi.setEndpoint("https://${server.oauthHost}/method")
        SuperappApiCore.apiManager.config.okHttpProvider.updateClient { builder ->
            builder.sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager)
        }
    }

    /** Every request of the SDK's client goes to the stand-in, whatever host it names. */
    val allRequestsToServer: Unit by lazy {
        SuperappApiCore.apiManager.config.okHttpProvider.updateClient { builder ->
            builder.addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme("https").host("127.0.0.1").port(server.listeningPort).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }
    }

    /** The sign-in flow's config, with a router that opens no screen (and answers false where asked). */
    fun openNoScreens() {
        val noScreens = Proxy.newProxyInstance(SignUpRouter::class.java.classLoader, arrayOf(SignUpRouter::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as SignUpRouter
        AuthLib.authConfig = AuthConfig(app, noScreens)
    }
}

/** Runs the main looper until [condition] holds, for at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
