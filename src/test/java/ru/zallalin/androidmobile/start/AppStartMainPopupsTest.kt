package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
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
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.downloads.dialogs.DownloadExpireUpdateDialog
import ru.zallalin.androidmobile.ui.activities.main.cdp.DialogCdp
import ru.zallalin.androidmobile.ui.activities.main.home.fragments.MainHomeFragment
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyFragment

/**
 * The main screen's popups where the app shows them. The stand-in's marketing popups: a link start runs no
 * onboarding (whose in-app message would hold them back), so they show when the user comes to the home tab, one
 * at a time, each once. Then the launcher's start chain offers to update a download whose licence ran out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartMainPopupsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** The marketing popup that shows on [main] after its timeout, with its title [title]. */
    private fun popup(main: Activity, title: String): DialogCdp {
        assertTrue(AppStart.describe(main), Screens.until { Screens.popups(main).isNotEmpty() })
        val popup = Screens.popups(main).single()
        assertTrue(AppStart.describe(main), popup is DialogCdp && Screens.withText(popup.dialog!!.window!!.decorView, title) != null)
        return popup as DialogCdp
    }

    @Test
    fun theHomeTabShowsEachMarketingPopupOnceAndItsButtonsCloseIt() {
        val main = AppStart.launch("startru://start/my")
        assertTrue(AppStart.describe(main), Screens.popups(main).isEmpty())
        main.findViewById<View>(R.id.navigation_home).performClick()
        Screens.settle()
        assertTrue(AppStart.describe(main), Screens.shownTab(main) is MainHomeFragment)

        // The first popup's button follows its link: the sign-in offer.
        val first = popup(main, "Добро пожаловать")
        first.dialog!!.findViewById<View>(R.id.button_main).performClick()
        val signIn = AppStart.follow(main)
        assertEquals(AppStart.describe(signIn), ActivityPurchase::class.java, signIn.javaClass)
        assertTrue(Screens.popups(main).isEmpty())

        // Closed, back on the main screen: the next time the user comes to the home tab the next one shows;
        // its close button closes it.
        AppStart.pastTheOffer(signIn)
        main.findViewById<View>(R.id.navigation_my).performClick()
        main.findViewById<View>(R.id.navigation_home).performClick()
        val second = popup(main, "Новые серии по пятницам")
        second.dialog!!.findViewById<View>(R.id.close_button).performClick()
        Screens.settle()
        assertTrue(Screens.popups(main).isEmpty())
        // Both were marked watched on the stand-in, so the home tab shows none again.
        assertTrue(AppStart.backend.store.accounts.values.flatMap { it.profiles }.any { it.popupsWatched == setOf("popup-1", "popup-2") })
        main.findViewById<View>(R.id.navigation_my).performClick()
        main.findViewById<View>(R.id.navigation_home).performClick()
        assertTrue(AppStart.describe(main), !Screens.until(15_000) { Screens.popups(main).isNotEmpty() })

        // A film downloaded earlier whose licence has run out: from the launcher, past the enter prompt, the app
        // offers to update the downloads, and its button closes it on the my tab's downloads.
        runBlocking {
            database.downloadsDao().insertDownload(DownloadContentEntity("f1", "severnyy-veter", "Северный ветер", null, "f1", "severnyy-veter",
                null, "Северный ветер", null, null, authManager.getCurrentProfile().first().id, false, "16+", null,
                System.currentTimeMillis() - 60_000, EntityDownloadState.DEFAULT.id, "movie", null))
        }
        // (The offer was seen on this install already.)
        val again = Screens.closePopups(AppStart.pastTheOnboarding(AppStart.launch(null)))
        val expired = Screens.popups(again).single()
        assertTrue(AppStart.describe(again), expired is DownloadExpireUpdateDialog)
        expired.dialog!!.findViewById<View>(R.id.ok_button).performClick()
        Screens.settle()
        assertTrue(Screens.popups(again).isEmpty())
        assertTrue(AppStart.describe(again), Screens.shownTab(again) is MainMyFragment)
        assertEquals(1, again.findViewById<ViewPager2>(R.id.pager).currentItem)
    }
}
