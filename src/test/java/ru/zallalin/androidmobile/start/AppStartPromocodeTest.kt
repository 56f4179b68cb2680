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
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.PromocodeWebPromoFragment

/** A coupon from its link (/code?promocode=...) on an unpaid account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPromocodeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aCouponFromItsLinkOffersItsDiscountedForm() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "coupon.user@example.org"))

        var activity = AppStart.launch("startru://start/code?promocode=NOSUCHCOUPON")
        assertTrue(AppStart.describe(activity), activity is ActivityPurchase)
        // An unknown coupon is refused on the screen, once the terms are accepted.
        view<android.widget.CheckBox>(activity, R.id.license_agreement_checkbox).isChecked = true
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), activity.getString(R.string.error_coupon_message_check_correct) in AppStart.texts(activity.window.decorView))

        type(activity, R.id.tilc_promocode, "WELCOME50")
        activity = tap(activity, R.id.main_button)
        val form = (activity as ActivityPurchase).supportFragmentManager.findFragmentById(R.id.main_fragment)
        assertTrue(AppStart.describe(activity), form is PromocodeWebPromoFragment)
        // The form it loads offers the coupon's price; nothing is paid.
        val url = shadowOf(view<WebView>(activity, R.id.webview)).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:${AppStart.BACKEND_PORT}/billing/form/") && "coupon=WELCOME50" in url)
        assertTrue(URL(url).readText().contains("149.0 RUB"))
        assertFalse(activity.isFinishing)
        assertFalse(runBlocking { authManager.paymentInfo.first() }.hasActiveSubscription())
    }
}
