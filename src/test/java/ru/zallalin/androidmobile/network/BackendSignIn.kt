package ru.zallalin.androidmobile.network

import android.os.Looper
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.backend.BackendServer

/** Signs the app in by phone as its OTP screen does, with the code the stand-in "sent" there. */
internal suspend fun signInByPhone(backend: BackendServer, phone: String): AuthData {
    assertEquals(EnumServerResponse.Valid, authManager.postAuthPhoneOtp(phone, null, null).type)
    val login = authManager.postAuthPhoneConfirmOtp(phone, backend.lastCode(phone)!!, false, null)
    assertEquals(EnumServerResponse.Valid, login.type)
    return login.data!!
}

/**
 * Waits until the app's start has asked for the notification methods (the SubscribeNotifyManager App creates). With no
 * account stored each ask is refused, and TokenAuthenticator logs the device in and writes that token over whatever
 * account is stored by then: a sign-in made before it is over may be left with another account's token. Each answer
 * sets its method's state, so the states' versions tell when all are in.
 */
internal fun awaitTheStartRequests() {
    val manager = App.subscribeNotifyManager!!
    val states = listOf(manager.pushNotifications(), manager.emailNotifications(), manager.smsNotifications())
    val version = LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }
    val deadline = System.currentTimeMillis() + 90_000
    while (states.any { version.getInt(it) == 0 }) {
        assertTrue("the app's start still asks for the notification methods", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
}
