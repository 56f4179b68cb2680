package ru.zallalin.androidmobile.start

import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.provider.Settings
import android.widget.CompoundButton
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity

/** The account screen's own data: gender and birthday from their pickers, the e-mail notifications switch, push while the system blocks it. */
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
    fun aUserSetsGenderBirthdayAndEmailNotifications() {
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

        // Push, with the system's notifications off for the app: refused, and the dialog's button opens the app's
        // notification settings; allowed there, back on the screen the switch turns push on.
        val system = shadowOf(activity.getSystemService(NotificationManager::class.java))
        system.setNotificationsEnabled(false)
        val push = view<android.view.View>(activity, R.id.push_notifications_switch).findViewById<CompoundButton>(R.id.item_switch)
        push.performClick()
        AppStart.follow(activity)
        assertFalse(push.isChecked)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_confirm).performClick()
        AppStart.follow(activity)
        val systemSettings = AppStart.othersStarted.last()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, systemSettings.action)
        system.setNotificationsEnabled(true)
        shadowOf(activity).receiveResult(systemSettings, Activity.RESULT_CANCELED, null)
        AppStart.follow(activity)
        push.performClick()
        AppStart.follow(activity)
        assertTrue(stored.notifyMethods["push"] == true)
        assertTrue(push.isChecked)
    }
}
