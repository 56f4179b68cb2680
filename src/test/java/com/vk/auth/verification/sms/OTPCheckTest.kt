package com.vk.auth.verification.sms

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.auth.common.R
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.superappApi
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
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
 * The SMS code check of a phone validation: the code the user types reaches the VK stand-in's
 * auth.validatePhoneConfirm, and once it is accepted the validation completes for the auth
 * callbacks.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.verification.sms"])
class OTPCheckTest {

    @Test
    fun theTypedCodeIsConfirmedByTheServerAndTheValidationCompletes() {
        val sid = Kit.server.startPhoneValidation("+70000000051")
        val completed = CopyOnWriteArrayList<VkPhoneValidationCompleteResult>()
        AuthLib.addAuthCallback(object : AuthCallback {
            override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
                completed += result
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OTPCheckFragment().apply {
            arguments = OTPCheckFragment.createArgsForValidation(
                "+70000000051", "+7 *** ***-**-51", sid, false, CodeState.SmsWait(System.currentTimeMillis()), false
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        root.findViewById<EditText>(R.id.code_edit_text).setText(Kit.server.smsCode(sid))
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.continue_btn).performClick()
        waitFor { completed.isNotEmpty() }

        assertEquals("+70000000051", (completed.single() as VkPhoneValidationCompleteResult.Public).phone)
        assertEquals(null, Kit.server.smsCode(sid))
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
            // A validation's check opens no further screen: a router that opens none.
            val noScreens = Proxy.newProxyInstance(SignUpRouter::class.java.classLoader, arrayOf(SignUpRouter::class.java)) { _, method, _ ->
                if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            } as SignUpRouter
            AuthLib.authConfig = AuthConfig(app, noScreens)
        }
    }
}
