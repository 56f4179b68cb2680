package ru.zallalin.androidmobile.start

import android.webkit.WebView
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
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
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseHuaweiWebFragment

/** A tariff's purchase from its link (/purchase?tariff_id=...): the config's web form, which takes no payment. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPurchaseTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theLinkOpensTheTariffsFormAndTheAccountStaysUnpaid() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "buyer@example.org"))

        val activity = AppStart.launch("startru://start/purchase?tariff_id=t-premium")
        val form = (activity as ActivityPurchase).supportFragmentManager.findFragmentById(R.id.main_fragment)
        assertTrue(AppStart.describe(activity), form is TrialPurchaseHuaweiWebFragment)
        val url = shadowOf(view<WebView>(activity, R.id.webview)).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:${AppStart.BACKEND_PORT}/billing/form/t-premium"))
        assertTrue(URL(url).readText().contains("499.0 RUB"))

        // The user leaves the form: nothing was paid.
        AppStart.pastTheOffer(activity)
        assertFalse(runBlocking { authManager.paymentInfo.first() }.hasActiveSubscription())
    }
}
