package ru.zallalin.androidmobile.start

import android.app.Activity
import android.os.Build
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
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsAppActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsNotificationPullsActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTermsActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTvCodeLoginActivity
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity

/** The settings tab (startru://start/settings): its sign-in entry, the screens its items open, sign-out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSettingsHubTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** Taps [id] on the hub, checks the screen it opens (and a text it shows, if given), closes it again and returns the screen then shown. */
    private fun opens(hub: Activity, id: Int, screen: Class<out Activity>, shows: String? = null): Activity {
        val opened = tap(hub, id)
        assertEquals(AppStart.describe(opened), screen, opened.javaClass)
        assertTrue(AppStart.describe(opened), shows == null || AppStart.texts(opened.window.decorView).any { shows in it })
        opened.finish()
        return AppStart.follow(hub)
    }

    @Test
    fun theSettingsTabSignsInAndOpensItsScreens() {
        var hub = AppStart.launch("startru://start/settings")
        assertEquals(AppStart.describe(hub), MainActivity::class.java, hub.javaClass)
        // Anonymous, the tab offers sign-in.
        val signIn = tap(hub, R.id.btn_ent_register)
        assertEquals(AppStart.describe(signIn), ActivityPurchase::class.java, signIn.javaClass)
        AppStart.pastTheOffer(AccountScreens.signInByEmail(signIn, "settings.user@example.org"))
        AppStart.follow(hub)

        // The account's devices: this one; the notifications: the service's pulls.
        hub = opens(hub, R.id.devices_item, DeviceListActivity::class.java, Build.MODEL)
        hub = opens(hub, R.id.entering_qr_tv_item, SettingsTvCodeLoginActivity::class.java)
        hub = opens(hub, R.id.notifications_item, SettingsNotificationPullsActivity::class.java, "«Орбиты»")
        hub = opens(hub, R.id.application_settings_item, SettingsAppActivity::class.java)
        hub = opens(hub, R.id.support_item, SettingsSupportActivity::class.java)
        // The documents: the terms of service, from the stand-in.
        val terms = tap(hub, R.id.terms_conditions_item)
        assertEquals(AppStart.describe(terms), SettingsTermsActivity::class.java, terms.javaClass)
        tap(terms, R.id.ll_term_of_service)
        assertTrue(AppStart.describe(terms), AppStart.texts(AccountScreens.view(terms, R.id.textDesc)).any { "Платный контент" in it })
        terms.finish()
        hub = AppStart.follow(hub)

        // Signing out leaves an anonymous install.
        tap(hub, R.id.logout_button)
        assertTrue(runBlocking { authManager.accountInfo.first() }.virtual)
    }
}
