package ru.zallalin.androidmobile.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.pin.activities.CreatePinActivity
import ru.zallalin.androidmobile.pin.activities.SettingsPinActivity
import ru.zallalin.androidmobile.pin.fragments.PinTelegramUnavailableFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreateTelegramCodeFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.DeletePinFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.DeleteTelegramCodeFragment
import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity

/** The parental PIN from the account screen's parental-control block, for a user signed in by the code read from the SMS: set, restored, removed and set again (Telegram unavailable, by SMS). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPinTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private fun screen(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.app_container)

    @Test
    fun aParentSetsAPinConfirmedBySmsAndAWrongPinIsRefused() {
        val phone = "+79165550011"
        var activity = AppStart.launch("startru://start/settings/account")
        type(activity, R.id.tilc_email, phone)
        activity = tap(activity, R.id.main_button)
        // The code comes by SMS: the system's SMS consent (SmsRetriever) hands the message to the code screen.
        view<View>(activity, R.id.txt_code_entry)
        // Play services, which sends it, holds the permission the code screen's receiver asks of a sender.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        AppStart.follow(activity)
        val sms = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, AppStart.backend.sentMessages(phone).last())
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, sms)
        val account = AppStart.follow(activity)
        assertTrue(AppStart.describe(account), account is AccountActivity)

        activity = tap(account, R.id.pin)
        assertTrue(AppStart.describe(activity), activity is CreatePinActivity)
        // Too short a PIN stays on its screen.
        type(activity, R.id.txt_code_entry, "12")
        activity = tap(activity, R.id.confirm_button)
        type(activity, R.id.txt_code_entry, "1234")
        activity = tap(activity, R.id.confirm_button)
        // The SMS confirmation: asked for, then typed.
        activity = tap(activity, R.id.confirm_button)
        type(activity, R.id.code_input, AppStart.backend.lastCode(phone)!!)
        tap(activity, R.id.confirm_code_button)
        assertEquals(EnumServerResponse.Valid, runBlocking { pinManager.postPinCodeCheck("1234") }.type)

        // With a PIN set, the row opens the PIN settings. "Every time" asks for the PIN; forgotten, it comes by SMS
        // to the account's phone (no e-mail), and typed from there the switch is on.
        val stored = AppStart.backend.store.accounts.getValue(runBlocking { authManager.accountInfo.first().id!! })
        activity = tap(account, R.id.pin)
        assertTrue(AppStart.describe(activity), activity is SettingsPinActivity)
        activity = tap(activity, R.id.item_switch)
        activity = tap(activity, R.id.remind_button)
        activity = tap(activity, R.id.confirm_button)
        type(activity, R.id.code_entry_edit_text, AppStart.backend.sentMessages(phone).last().substringAfter(": "))
        activity = tap(activity, R.id.confirm_code_button)
        assertTrue(AppStart.describe(activity), view<CompoundButton>(activity, R.id.item_switch).isChecked)
        assertTrue(stored.pinEveryTime)

        // Removing it asks for the PIN, and a wrong one is refused.
        activity = tap(activity, R.id.delete_button)
        type(activity, R.id.code_entry_edit_text, "4321")
        activity = tap(activity, R.id.confirm_button)
        assertTrue(AppStart.describe(activity), (activity as FragmentActivity).supportFragmentManager.fragments.any { it is DeletePinFragment })
        assertEquals("1234", stored.pin)

        // Forgotten: the code goes by Telegram to a phone that has it. Telegram gone, the code comes by SMS and removes
        // the PIN, a wrong code refused once.
        AppStart.backend.telegramAccount(phone, true)
        activity = tap(activity, R.id.remind_button)
        activity = tap(activity, R.id.confirm_button)
        assertTrue(AppStart.describe(activity), screen(activity) is DeleteTelegramCodeFragment)
        activity = telegramRefusedThenSms(activity, phone)
        val code = AppStart.backend.lastCode(phone)!!
        type(activity, R.id.code_input, if (code == "000000") "111111" else "000000")
        activity = tap(activity, R.id.confirm_code_button)
        assertNotNull(AppStart.describe(activity), view<CodeConfirmEditText>(activity, R.id.code_input).error)
        type(activity, R.id.code_input, code)
        activity = tap(activity, R.id.confirm_code_button)
        assertTrue(AppStart.describe(activity), activity is AccountActivity)
        assertNull(stored.pin)

        // Set again, the code goes by Telegram; Telegram gone, the same way out by SMS brings the code that sets the PIN.
        AppStart.backend.telegramAccount(phone, true)
        activity = tap(activity, R.id.pin)
        type(activity, R.id.txt_code_entry, "5678")
        activity = tap(activity, R.id.confirm_button)
        activity = tap(activity, R.id.confirm_button)
        assertTrue(AppStart.describe(activity), screen(activity) is CreateTelegramCodeFragment)
        activity = telegramRefusedThenSms(activity, phone)
        type(activity, R.id.code_input, AppStart.backend.lastCode(phone)!!)
        activity = tap(activity, R.id.confirm_code_button)
        assertTrue(AppStart.describe(activity), activity is AccountActivity)
        assertEquals("5678", stored.pin)
    }

    /** On a Telegram code screen, Telegram gone: the "no code?" dialog's Telegram row (back after its minute) is refused,
     * and the Telegram-unavailable screen sends the code by SMS. */
    private fun telegramRefusedThenSms(codeScreen: Activity, phone: String): Activity {
        AppStart.backend.telegramAccount(phone, false)
        var activity = tap(codeScreen, R.id.refresh_code_button)
        assertTrue(AppStart.describe(activity), Screens.until { Screens.popups(activity).isNotEmpty() })
        val telegram = Screens.popups(activity).single().dialog!!.findViewById<View>(R.id.bottomsheet_button_telegram)
        assertTrue(Screens.until(90_000) { telegram.visibility == View.VISIBLE })
        telegram.performClick()
        activity = AppStart.follow(activity)
        assertTrue(AppStart.describe(activity), screen(activity) is PinTelegramUnavailableFragment)
        val sent = AppStart.backend.sentMessages(phone).size
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), Screens.until { AppStart.backend.sentMessages(phone).size == sent + 1 })
        return activity
    }
}
