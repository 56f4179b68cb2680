package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.AuthPhoneLimitBottomDialog
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneSmsFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneTelegramFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneTelegramUnavailableFragment

/** Sign-in codes by Telegram: refused to a phone without a Telegram account (SMS offered instead), then its limit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTelegramCodeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private fun screen(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_fragment)

    /** The Telegram code screen's "no code?" dialog, opened as the user does. */
    private fun openDialog(activity: Activity): AuthPhoneLimitBottomDialog {
        tap(activity, R.id.refresh_code_button)
        val deadline = System.currentTimeMillis() + 10_000
        var found = Screens.popups(activity).filterIsInstance<AuthPhoneLimitBottomDialog>().firstOrNull()
        while (found == null && System.currentTimeMillis() < deadline) {
            Screens.settle(200)
            found = Screens.popups(activity).filterIsInstance<AuthPhoneLimitBottomDialog>().firstOrNull()
        }
        assertTrue(AppStart.describe(activity), found != null)
        return found!!
    }

    private fun resendBy(activity: Activity, id: Int): Activity {
        openDialog(activity).dialog!!.findViewById<View>(id).performClick()
        return AppStart.follow(activity)
    }

    @Test
    fun aPhoneThatLeftTelegramIsOfferedSmsAndTelegramCodesHaveALimit() {
        val phone = "+79165550123"
        AppStart.backend.telegramAccount(phone, true)
        var activity = AppStart.launch("startru://start/signin")
        type(activity, R.id.tilc_email, phone)
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpPhoneTelegramFragment)

        // The phone's Telegram account gone, another code by Telegram is refused: the screen offers SMS.
        AppStart.backend.telegramAccount(phone, false)
        activity = resendBy(activity, R.id.bottomsheet_button_telegram)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpPhoneTelegramUnavailableFragment)
        val sent = AppStart.backend.sentMessages(phone).size
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpPhoneSmsFragment)
        assertEquals(sent + 1, AppStart.backend.sentMessages(phone).size)

        // Back on the Telegram screen, Telegram again: a second code comes, a third is over the limit, and the
        // dialog hides its Telegram row until the limit ends.
        activity.onBackPressed()
        activity = AppStart.follow(activity)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpPhoneTelegramFragment)
        AppStart.backend.telegramAccount(phone, true)
        activity = resendBy(activity, R.id.bottomsheet_button_telegram)
        assertEquals(sent + 2, AppStart.backend.sentMessages(phone).size)
        activity = resendBy(activity, R.id.bottomsheet_button_telegram)
        assertEquals(sent + 2, AppStart.backend.sentMessages(phone).size)
        val dialog = openDialog(activity).dialog!!
        Screens.settle()
        assertTrue(dialog.findViewById<View>(R.id.subtext_bottomsheet_button_telegram).visibility == View.VISIBLE)
        assertTrue(dialog.findViewById<View>(R.id.bottomsheet_button_telegram).visibility == View.INVISIBLE)
        dialog.findViewById<View>(R.id.close_button).performClick()
        activity = AppStart.follow(activity)

        // The last Telegram code signs in.
        type(activity, R.id.txt_code_entry, AppStart.backend.lastCode(phone)!!)
        tap(activity, R.id.main_button)
        assertFalse(runBlocking { authManager.accountInfo.first().virtual })
    }
}
