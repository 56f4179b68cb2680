package ru.zallalin.androidmobile.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.auth_purchase.UpSaleActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.SubscriptionsActivity

/** A paid account (made paid by the test itself): the upsale after sign-in, then the account screen's subscriptions block (its payment history) and the settings tab's subscription actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSubscriptionsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aLiteSubscriberDeclinesTheUpsaleAndFindsTheSubscriptionOnTheAccountScreen() {
        val signIn = AppStart.launch("startru://start/settings/account")
        // The install's account, about to be signed in, is made paid (the lite tariff) by the test.
        AppStart.backend.grantSubscription(runBlocking { authManager.accountInfo.first().id!! }, "t-lite")
        val upsale = AccountScreens.signInByEmail(signIn, "subscriber@example.org")
        assertTrue(AppStart.describe(upsale), upsale is UpSaleActivity)
        tap(upsale, R.id.btn_lite)
        val account = AccountScreens.returnResult(upsale, signIn)
        assertTrue(AppStart.describe(account), account is AccountActivity)

        // The subscriptions block's row opens the subscription's payment history.
        view<RecyclerView>(account, R.id.subscriptions_recycler).findViewById<View>(R.id.main_layout).performClick()
        AppStart.follow(account)
        assertEquals(1, view<RecyclerView>(account, R.id.list_history_subsc).adapter?.itemCount)

        // Back on the settings tab, its subscription actions open the service's subscriptions page.
        repeat(2) { (account as AccountActivity).onBackPressedDispatcher.onBackPressed() }
        val actions = tap(AppStart.follow(account), R.id.subscription_action_item)
        assertTrue(AppStart.describe(actions), actions is SubscriptionsActivity)
    }
}
