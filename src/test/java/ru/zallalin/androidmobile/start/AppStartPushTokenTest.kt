package ru.zallalin.androidmobile.start

import android.content.Intent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.services.MindboxFirebaseMessagingService

/** A new push token handed by Firebase to the app's service is registered for the signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPushTokenTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aNewTokenIsRegisteredForTheAccount() {
        AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null)))
        val email = "push@example.org"
        val account = runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
            authManager.accountInfo.first { !it.virtual }
        }

        Robolectric.setupService(MindboxFirebaseMessagingService::class.java)
            .handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))

        val deadline = System.currentTimeMillis() + 10_000
        while (AppStart.backend.pushTokens(account.id!!).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("fcm-token-1"), AppStart.backend.pushTokens(account.id!!).values.toList())
    }
}
