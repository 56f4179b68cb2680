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

/** The app's start through the host (AppStart) from a deep link to the account-and-subscriptions settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSettingsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theAccountSettingsLinkShowsTheScreensBlocks() {
        // The main screen's settings tab sends an anonymous account to sign in first (ActivityPurchase,
        // closed as the offer is) and then opens the account screen.
        val activity = AppStart.pastTheOffer(AppStart.launch("startru://start/settings/account"))

        assertEquals("ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity", activity.javaClass.name)
        val texts = AppStart.texts(activity.window.decorView)
        // The phone block of AccountBlockFragment and NotificationsBlockFragment's description.
        assertTrue(AppStart.describe(activity), "Acc and subs title phone" in texts)
        assertTrue(AppStart.describe(activity), texts.any { it.startsWith("Block description notification part one") })
    }
}
