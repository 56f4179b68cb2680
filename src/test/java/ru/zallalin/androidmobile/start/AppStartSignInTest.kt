package ru.zallalin.androidmobile.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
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
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationLoginOtherFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseHuaweiWebFragment
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.start.AccountScreens.view

/** Sign-in by one-time code from the start, typed into the offer's sign-in screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSignInTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aNewUserSignsInWithTheCodeMailedToThem() {
        val email = "reader@example.org"
        var activity = AppStart.pastTheOnboarding(AppStart.launch(null))
        // Yandex sign-in (its stand-in answers Cancelled) leaves the user on the sign-in screen.
        activity = tap(activity, R.id.sign_in_yandex_button)
        assertTrue(AppStart.describe(activity), signedOut() && view<android.view.View>(activity, R.id.tilc_email).isShown)
        // Other means of sign-in: their screen (this build offers none there), and back.
        activity = tap(activity, R.id.sign_in_other_button)
        val other = (activity as ActivityPurchase).supportFragmentManager.findFragmentById(R.id.main_fragment)
        assertTrue(AppStart.describe(activity), other is AuthorizationLoginOtherFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        activity = AppStart.follow(activity)

        // A mistyped address is refused on the screen.
        type(activity, R.id.tilc_email, "reader@example")
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), activity.getString(R.string.error_auth_wrong_format_email) in AppStart.texts(activity.window.decorView))

        type(activity, R.id.tilc_email, email)
        activity = tap(activity, R.id.main_button)
        assertEquals(email, view<TextView>(activity, R.id.txt_login_title).text.toString())

        // A wrong code keeps the user on the code screen, signed out.
        type(activity, R.id.txt_code_entry, "000000")
        activity = tap(activity, R.id.main_button)
        assertTrue(signedOut())

        val code = AppStart.backend.lastCode(email)!!
        type(activity, R.id.txt_code_entry, code)
        assertEquals("the code field keeps what is typed", code, view<TextView>(activity, R.id.txt_code_entry).text.toString())
        // The screen draws the field with the code in it (no font is given to the field).
        view<View>(activity, R.id.txt_code_entry).let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        activity = tap(activity, R.id.main_button)

        // Signed in, the unpaid account is offered the payment form the config names.
        assertTrue(!signedOut())
        val form = (activity as ActivityPurchase).supportFragmentManager.findFragmentById(R.id.main_fragment)
        assertTrue(AppStart.describe(activity), form is TrialPurchaseHuaweiWebFragment)
    }

    private fun signedOut() = runBlocking { authManager.accountInfo.first().virtual }
}
