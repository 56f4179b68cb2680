package ru.zallalin.androidmobile.start

import android.os.Bundle
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DeleteAccountDialog
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity

/** The account screen from its deep link: sign-in by phone code on the way, then the account's own code flows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartAccountTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aUserSignedInByPhoneAddsAnEmailChangesThePhoneAndDeletesTheAccount() {
        val phone = "+79161234567"
        // The link's settings tab sends the anonymous user to sign in.
        var activity = AppStart.launch("startru://start/settings/account")
        type(activity, R.id.tilc_email, phone)
        activity = tap(activity, R.id.main_button)
        type(activity, R.id.txt_code_entry, AppStart.backend.lastCode(phone)!!)
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), activity is AccountActivity)

        // The e-mail row of an account without one adds it: the address, then the code mailed there.
        val email = "phone.user@example.org"
        activity = tap(activity, R.id.email_account)
        type(activity, R.id.tilc_email, email)
        activity = tap(activity, R.id.continue_button)
        type(activity, R.id.code_input, "000000")
        activity = tap(activity, R.id.confirm_code_button)
        assertEquals(null, account().email)

        type(activity, R.id.code_input, AppStart.backend.lastCode(email)!!)
        activity = tap(activity, R.id.confirm_code_button)
        assertEquals(email, account().email)
        assertTrue(AppStart.describe(activity), email in AppStart.texts(activity.window.decorView))
        // The row reports the address it now shows.
        assertEquals(email, AccountScreens.view<ConstraintLayoutLoggerable>(activity, R.id.email_account).element.getElementText())

        // The phone row changes the number: a code to the old one, then the new number and its code.
        val newPhone = "+79167654321"
        activity = tap(activity, R.id.phone)
        activity = tap(activity, R.id.continue_button)
        type(activity, R.id.code_input, AppStart.backend.lastCode(phone)!!)
        activity = tap(activity, R.id.confirm_code_button)
        type(activity, R.id.tilc_phone, newPhone)
        activity = tap(activity, R.id.continue_button)
        type(activity, R.id.code_input, AppStart.backend.lastCode(newPhone)!!)
        activity = tap(activity, R.id.confirm_code_button)
        assertEquals("79167654321", account().phone)

        // Deleting the account, confirmed in its dialog, files the request with support and opens support; the system
        // makes the screen again from its saved state while the dialog is open, and the dialog it brings back confirms.
        tap(activity, R.id.delete_account_button)
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
        activity = AppStart.follow(Robolectric.buildActivity(AccountActivity::class.java, activity.intent).setup(state).get())
        Screens.popups(activity).filterIsInstance<DeleteAccountDialog>().single().dialog!!.findViewById<View>(R.id.text_view_delete).performClick()
        val support = AppStart.follow(activity)
        assertTrue(AppStart.describe(support), support is SettingsSupportActivity)
    }

    private fun account() = runBlocking { authManager.accountInfo.first() }
}
