package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionMain
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ForceProfileChangeBottomDialogFragment
import ru.zallalin.backend.Profile

/**
 * The start chain's popups for a signed-in user: the offer to turn the notifications on (MainViewModel shows it on
 * the account's second signed-in start, counted by the splash), and, in a child profile whose account's
 * subscription has ended, the change back to the adult profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSignedInPopupsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** The user leaves the app (back on the home tab) and starts it again from the launcher. */
    private fun restart(main: Activity): Activity {
        main.onBackPressed()
        AppStart.follow(main, settleMillis = 300)
        assertTrue(main.isDestroyed)
        val again = AppStart.launch(null)
        assertEquals(AppStart.describe(again), MainActivity::class.java, again.javaClass)
        return again
    }

    /** The popup of class [T] that the start chain shows on [main]. */
    private inline fun <reified T> popup(main: Activity): T {
        assertTrue(AppStart.describe(main), Screens.until { Screens.popups(main).any { it is T } })
        return Screens.popups(main).filterIsInstance<T>().single()
    }

    private fun currentProfileIsChild() = runBlocking { authManager.getCurrentProfile().first().isChild() }

    @Test
    fun signedInStartOffersNotificationsAndTakesAChildProfileWithoutSubscriptionBackToTheAdults() {
        // A new install: past the onboarding the offer signs the user in by the mailed code; closed, the home tab.
        val email = "family@example.org"
        var main = AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), email))
        assertEquals(AppStart.describe(main), MainActivity::class.java, main.javaClass)
        val account = AppStart.backend.store.accounts.getValue(runBlocking { authManager.getAccountInfo().first().id!! })

        // Signed in, with none of the account's notification methods on: the first signed-in start offers nothing,
        // the second offers to turn them on; its button turns every method on on the stand-in.
        main = restart(main)
        Screens.settle(3000)
        assertTrue(AppStart.describe(main), Screens.popups(main).none { it is DialogNotifyMethodSubscriptionMain })
        main = restart(main)
        val notify = popup<DialogNotifyMethodSubscriptionMain>(main)
        val texts = AppStart.texts(notify.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_title_new) in texts)
        assertTrue(texts.toString(), localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_default) in texts)
        notify.dialog!!.findViewById<View>(R.id.bottomsheet_button_ok).performClick()
        Screens.settle()
        assertTrue(Screens.popups(main).none { it is DialogNotifyMethodSubscriptionMain })
        assertEquals(mapOf("email" to true, "push" to true, "sms" to true), account.notifyMethods.toSortedMap())

        // A subscriber whose account has a child profile switches to it with the home tab's child switch.
        account.profiles += Profile(AppStart.backend.store.newId("prf"), "Дети", null, true, false)
        AppStart.backend.grantSubscription(account.id, "t-premium")
        main = restart(main)
        assertTrue(Screens.popups(main).none { it is DialogNotifyMethodSubscriptionMain })
        AccountScreens.view<View>(main, R.id.child_switch).performClick()
        AppStart.follow(main)
        assertTrue(currentProfileIsChild())

        // The subscription has ended: the next start takes the child profile back to the adult one, with a popup
        // that back does not close.
        account.subscriptions.clear()
        main = restart(main)
        val force = popup<ForceProfileChangeBottomDialogFragment>(main)
        assertTrue(!shadowOf(force.dialog!!).isCancelable)
        force.dialog!!.findViewById<View>(R.id.bottomsheet_button_ok).performClick()
        Screens.settle()
        assertTrue(Screens.popups(main).none { it is ForceProfileChangeBottomDialogFragment })
        assertTrue(!currentProfileIsChild())
    }
}
