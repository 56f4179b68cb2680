package ru.zallalin.androidmobile.start

import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog

/**
 * The account screen's own data: gender and birthday from their pickers, the e-mail notifications switch, push while the
 * system blocks it; then what its rows open: the name's edit screen, the agreement's language list, the Yandex unlink
 * screen and its restore-password screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartAccountDataTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aUserSetsGenderBirthdayAndEmailNotificationsAndFollowsTheAccountsRows() {
        val activity = AccountScreens.signInByEmail(AppStart.launch("startru://start/settings/account"), "data.user@example.org")
        assertTrue(AppStart.describe(activity), activity is AccountActivity)
        val stored = AppStart.backend.store.accounts.getValue(runBlocking { authManager.accountInfo.first().id!! })

        // Gender: the dialog's choice, saved.
        tap(activity, R.id.user_gender)
        ShadowDialog.getLatestDialog().findViewById<CompoundButton>(R.id.radio_button_female).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_save).performClick()
        AppStart.follow(activity)
        assertEquals("female", stored.gender)

        // Birthday: the date picked.
        tap(activity, R.id.user_birthday)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.follow(activity)
        assertEquals("1990-05-17", stored.birthday)

        // The e-mail notifications switch turns the method on and off on the service.
        val switch = view<android.view.View>(activity, R.id.email_notifications_switch).findViewById<CompoundButton>(R.id.item_switch)
        val before = stored.notifyMethods["email"] == true
        switch.performClick()
        AppStart.follow(activity)
        assertEquals(!before, stored.notifyMethods["email"] == true)
        assertEquals(!before, switch.isChecked)

        // Push, with the system's notifications off for the app: refused, and the dialog's button (on the dialog the
        // screen brings back when the system makes it again from its saved state) opens the app's notification
        // settings; allowed there, back on the screen the switch turns push on.
        val system = shadowOf(activity.getSystemService(NotificationManager::class.java))
        system.setNotificationsEnabled(false)
        val push = view<android.view.View>(activity, R.id.push_notifications_switch).findViewById<CompoundButton>(R.id.item_switch)
        push.performClick()
        AppStart.follow(activity)
        assertFalse(push.isChecked)
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
        AppStart.pauseAndResume(activity)
        val again = Robolectric.buildActivity(AccountActivity::class.java, activity.intent).setup(state).get()
        Screens.settle(500)
        Screens.popups(again).filterIsInstance<SettingsPermissionDialog>().single().dialog!!
            .findViewById<android.view.View>(R.id.button_confirm).performClick()
        // The first screen's dialog goes, as it would with that screen.
        Screens.popups(activity).filterIsInstance<SettingsPermissionDialog>().single().dismiss()
        AppStart.follow(activity)
        val systemSettings = AppStart.othersStarted.last()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, systemSettings.action)
        system.setNotificationsEnabled(true)
        shadowOf(again).receiveResult(systemSettings, Activity.RESULT_CANCELED, null)
        AppStart.follow(activity)
        push.performClick()
        AppStart.follow(activity)
        assertTrue(stored.notifyMethods["push"] == true)
        assertTrue(push.isChecked)

        // Name: the name row's edit screen refuses an empty name, and saves "Анна", shown back on the account screen.
        val nameBefore = stored.name
        tap(activity, R.id.user_name)
        type(activity, R.id.edit_text_name, "")
        tap(activity, R.id.btn_save)
        val nameError = localizationHelper.getStringByResId(R.string.error_name_is_empty)
        assertTrue(AppStart.describe(activity), nameError in AppStart.texts(view(activity, R.id.edit_text_name)))
        assertEquals(nameBefore, stored.name)
        type(activity, R.id.edit_text_name, "Анна")
        tap(activity, R.id.btn_save)
        assertEquals(AppStart.describe(activity), "Анна", view<android.view.View>(activity, R.id.user_name).findViewById<TextView>(R.id.name_text).text.toString())
        assertEquals("Анна", stored.name)

        // Document language: the personal-data agreement link opens the document; its language row the legal languages, where
        // English saved shows the document again in English; the document's back button returns to the account's blocks.
        val agreement = view<TextView>(activity, R.id.license_agreement_text)
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).single().onClick(agreement)
        AppStart.follow(activity)
        assertEquals("Русский", view<TextView>(activity, R.id.txt_legal_subitem).text.toString())
        assertTrue(AppStart.describe(activity), AppStart.texts(view(activity, R.id.textDesc)).any { "Согласие на обработку персональных данных" in it })
        tap(activity, R.id.language_selection_desc) // the include's id is the row's (ll_legal_language_selection) on screen
        val languages = view<RecyclerView>(activity, R.id.languages_legal_radiogroup)
        (0 until languages.childCount).map { languages.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_language_title).text.toString() == "English" }.performClick()
        tap(activity, R.id.save_button_legal_lang)
        assertEquals("English", view<TextView>(activity, R.id.txt_legal_subitem).text.toString())
        assertTrue(AppStart.describe(activity), AppStart.texts(view(activity, R.id.textDesc)).any { "Consent to personal data processing" in it })
        tap(activity, R.id.btn_back)
        view<android.view.View>(activity, R.id.license_agreement_text)

        // Yandex login: set on the service, it shows once the app reads the account again at its start (the account
        // link opened again); the row (its include's id, login_methods) opens the unlink screen, which refuses a short
        // and a wrong password.
        val yandexLogin = "data.user.yandex"
        stored.passwordHash = AppStart.backend.store.hash("yandex-pass")
        stored.yandexLogin = yandexLogin
        stored.yandexId = AppStart.backend.store.nextNumber()
        var account = AppStart.launch("startru://start/settings/account")
        assertTrue(AppStart.describe(account), account is AccountActivity)
        assertEquals(yandexLogin, view<TextView>(account, R.id.yandex_id_text).text.toString())
        tap(account, R.id.login_methods)
        assertEquals(yandexLogin, view<InputCustom>(account, R.id.edit_text_login).text)
        type(account, R.id.tilc_pass, "12345")
        tap(account, R.id.yandex_unlink_button)
        assertTrue(AppStart.describe(account), localizationHelper.getStringByResId(R.string.error_pass_login_is_too_short) in
            AppStart.texts(view(account, R.id.tilc_pass)))
        type(account, R.id.tilc_pass, "wrong-pass")
        tap(account, R.id.yandex_unlink_button)
        assertTrue(AppStart.describe(account), localizationHelper.getStringByResId(R.string.error_auth_yandex_invalid_password) in
            AppStart.texts(view(account, R.id.tilc_pass)))
        assertEquals(yandexLogin, stored.yandexLogin)

        // Restore password: the unlink screen's restore button, the account's e-mail: the reset mailed, back on the account screen.
        account = tap(account, R.id.restore_pass_button)
        view<TextInputLayoutCustom>(account, R.id.tilc_email).setText(stored.email)
        account = tap(account, R.id.main_button)
        assertTrue(AppStart.backend.sentMessages(stored.email!!).last().contains("/auth/password/form"))
        assertTrue(AppStart.describe(account), account is AccountActivity)

        // The row again, and the account's password unlinks.
        tap(account, R.id.login_methods)
        type(account, R.id.tilc_pass, "yandex-pass")
        account = tap(account, R.id.yandex_unlink_button)
        assertEquals(null, stored.yandexLogin)
        assertTrue(AppStart.describe(account), account is AccountActivity)
        assertFalse(AppStart.describe(account), yandexLogin in AppStart.texts(view(account, R.id.login_methods)))
    }
}
