package ru.zallalin.androidmobile.start

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.Navigation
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
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager

/**
 * DeeplinkManager's destinations, each opened by a VIEW intent on a running app (started from the
 * launcher past its onboarding and offer): each link reaches its screen. One test walks them all, as the
 * app's singletons last as long as the JVM and only its first start is a new install's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartLinksTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private fun open(link: String): Activity {
        AppStart.othersStarted.clear()
        return AppStart.launch(link)
    }

    private fun assertScreen(name: String, link: String): Activity =
        open(link).also { assertEquals("$link\n${AppStart.describe(it)}", name, it.javaClass.simpleName) }

    private fun assertTab(tab: Int, link: String) {
        val main = assertScreen("MainActivity", link)
        assertEquals(link, tab, Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun eachLinkOpensItsScreenOnARunningApp() {
        AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null)))

        assertScreen("ActivityPurchase", "startru://start/signin")
        assertScreen("ActivityPurchase", "startru://start/signup")
        assertScreen("ActivityPurchase", "startru://start/purchase?tariff_id=t1")
        assertScreen("ActivityEnter", "startru://start/tv")
        assertTab(R.id.navigation_settings, "startru://start/settings")
        assertTab(R.id.navigation_home, "startru://start/main")
        // The settings tab sends the anonymous account to sign in before a promo code.
        assertScreen("ActivityPurchase", "startru://start/code?promocode=WINTER")
        assertScreen("SettingsAppActivity", "startru://start/settings_app")
        // An anonymous account has no child profile to switch to.
        assertScreen("MainActivity", "startru://start/child_profile")
        assertScreen("ChannelsActivity", "startru://start/channel/pervyy-kanal")
        assertTab(R.id.navigation_channels, "startru://start/channel?category=federal")
        assertScreen("CatchupsListActivity", "startru://start/archive")
        assertScreen("HashtagsActivity", "startru://start/selections/zima")
        val series = assertScreen("ContentDetailMainActivity", "startru://start/series/orbita")
        assertTrue(AppStart.describe(series), AppStart.texts(series.window.decorView).any { "Орбита" in it })
        assertScreen("ContentDetailMainActivity", "startru://start/watch/tikhiy-gorod")
        // Autoplay on an unpaid account offers the subscription first.
        assertScreen("ActivityPurchase", "startru://start/movie/severnyy-veter?autoplay=true")

        // An external link goes to the browser.
        val app = ApplicationProvider.getApplicationContext<App>()
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))
        shadowOf(app.packageManager).addResolveInfoForIntent(page, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        })
        open("startru://start/external/https%3A%2F%2Fexample.org%2Fpage")
        assertEquals(listOf(page.data), AppStart.othersStarted.map { it.data })

        // A subscriber (the test's own grant, signed in on the account link's sign-in screen): autoplay plays the film.
        AppStart.backend.grantSubscription(runBlocking { authManager.accountInfo.first().id!! }, "t-premium")
        AccountScreens.signInByEmail(open("startru://start/settings/account"), "links@example.org")
        assertScreen("PlayerActivity", "startru://start/movie/severnyy-veter?autoplay=true")
    }
}
