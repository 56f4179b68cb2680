package ru.zallalin.androidmobile.start

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type

/** Sign-in through the operator from the sign-in link, by the code sent to the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartMegafonTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun anOperatorSubscriberSignsInByTheCodeSentToTheirPhone() {
        // The sign-in link's operator form (/signin/signin_mf).
        var activity = AppStart.launch("startru://start/signin/signin_mf")
        // A number not in the operator's form is refused.
        type(activity, R.id.tilc_phone, "12345")
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), activity.getString(R.string.error_rus_phone_is_not_valid) in AppStart.texts(activity.window.decorView))

        val phone = "+7 926 555-12-34"
        type(activity, R.id.tilc_phone, phone)
        activity = tap(activity, R.id.main_button)
        type(activity, R.id.txt_code_entry, AppStart.backend.lastCode("+79265551234")!!)
        tap(activity, R.id.main_button)
        val account = runBlocking { authManager.accountInfo.first() }
        assertEquals(false, account.virtual)
    }
}
