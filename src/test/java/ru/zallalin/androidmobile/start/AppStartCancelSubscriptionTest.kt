package ru.zallalin.androidmobile.start

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.FeedBackSubActivity
import ru.zallalin.androidmobile.ui.activities.cancel_subscription.CancelSubscriptionActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity

/**
 * A subscriber (made paid by the test itself) on the account screen: the subscription's payment history, its
 * renewal cancelled through the recommendations and the reasons form, then turned back on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartCancelSubscriptionTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aSubscriberCancelsTheRenewalWithAReasonAndTurnsItBackOn() {
        val signIn = AppStart.launch("startru://start/settings/account")
        val accountId = runBlocking { authManager.accountInfo.first().id!! }
        AppStart.backend.grantSubscription(accountId, "t-premium")
        val subscription = AppStart.backend.store.accounts.getValue(accountId).subscriptions.single()
        val account = AccountScreens.signInByEmail(signIn, "renewal@example.org")
        assertTrue(AppStart.describe(account), account is AccountActivity)

        // The subscriptions block's row opens the subscription's payment history.
        view<RecyclerView>(account, R.id.subscriptions_recycler).findViewById<View>(R.id.main_layout).performClick()
        AppStart.follow(account)
        assertEquals(1, view<RecyclerView>(account, R.id.list_history_subsc).adapter?.itemCount)

        // Cancelling shows the recommendations first, then the reasons form.
        val recommendations = tap(account, R.id.btn_cancel_subsc_history)
        assertTrue(AppStart.describe(recommendations), recommendations is CancelSubscriptionActivity)
        assertTrue(view<RecyclerView>(recommendations, R.id.rv_recommendations).adapter != null)
        val reasons = tap(recommendations, R.id.btn_cancel_sub)
        assertTrue(AppStart.describe(reasons), reasons is FeedBackSubActivity)

        // No reason checked: refused, and the subscription still renews.
        tap(reasons, R.id.btn_cancel_subsc)
        view<View>(reasons, R.id.txt_error)
        assertTrue(subscription.recurrent)

        // A reason checked: the renewal is off on the service, and both cancel screens close.
        view<ViewGroup>(reasons, R.id.checkbox_container).getChildAt(0).performClick()
        val history = tap(reasons, R.id.btn_cancel_subsc)
        assertFalse(subscription.recurrent)
        assertTrue(AppStart.describe(history), history is AccountActivity)

        // The history now offers the renewal back.
        tap(history, R.id.btn_restore_subsc)
        assertTrue(subscription.recurrent)
    }
}
