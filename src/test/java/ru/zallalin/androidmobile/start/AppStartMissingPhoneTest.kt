package ru.zallalin.androidmobile.start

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
import ru.zallalin.androidmobile.start.AccountScreens.signInByEmail
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.AuthMissingPhoneActivity

/** An account registered through Google without a phone, signed in by its e-mail's code, is asked for a phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartMissingPhoneTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aGoogleAccountWithoutAPhoneAddsOneOnSignIn() {
        val email = "google.reader@example.org"
        // Registered through Google elsewhere: its Google id and the e-mail Google gave, no phone.
        val account = AppStart.backend.store.createAccount(false).apply { googleId = "google-21"; this.email = email; emailConfirmed = true }
        var activity = signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), email)
        assertTrue(AppStart.describe(activity), activity is AuthMissingPhoneActivity)

        type(activity, R.id.tilc_phone_password, "secret21")
        // A number not in the Russian mobile form is refused on the screen.
        type(activity, R.id.tilc_phone, "12345")
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), activity.getString(R.string.auth_missing_phone_invalid_phone_error) in AppStart.texts(activity.window.decorView))

        type(activity, R.id.tilc_phone, "+7 916 555-21-21")
        activity = tap(activity, R.id.main_button)
        type(activity, R.id.txt_code_entry, AppStart.backend.lastCode("+79165552121")!!)
        activity = tap(activity, R.id.confirm_code_button)

        assertTrue(AppStart.describe(activity), activity is ActivityPurchase)
        assertEquals("79165552121", account.phone)
    }
}
