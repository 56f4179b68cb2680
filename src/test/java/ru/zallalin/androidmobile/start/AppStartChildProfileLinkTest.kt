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
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity
import ru.zallalin.backend.Profile

/** startru://start/child_profile on a running app signed in to an account with a child profile: the app switches to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartChildProfileLinkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theChildProfileLinkSwitchesASubscriberToTheChildProfile() {
        val signIn = AppStart.launch("startru://start/settings/account")
        // The install's account, about to be signed in, is made paid by the test and has a child profile.
        val account = AppStart.backend.store.accounts.getValue(runBlocking { authManager.accountInfo.first().id!! })
        AppStart.backend.grantSubscription(account.id, "t-premium")
        account.profiles += Profile(AppStart.backend.store.newId("prf"), "Дети", null, true, false)
        val settings = AccountScreens.signInByEmail(signIn, "kids@example.org")
        assertTrue(AppStart.describe(settings), settings is AccountActivity)
        assertTrue(!runBlocking { authManager.getCurrentProfile().first().isChild() })

        val main = AppStart.launch("startru://start/child_profile")
        assertEquals(AppStart.describe(main), MainActivity::class.java, main.javaClass)
        assertTrue(runBlocking { authManager.getCurrentProfile().first().isChild() })
    }
}
