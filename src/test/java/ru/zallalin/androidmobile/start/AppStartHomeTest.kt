package ru.zallalin.androidmobile.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainActivityEnterBottomDialog

/** The home tab from the launcher: the start chain's popups, the stand-in's rows, a tap on a film, continue watching, the top banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartHomeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun homeShowsTheRowsOpensAFilmAndRemovesWhatIsBeingWatched() {
        // The service puts the install in the AB group of the redesigned top-10 line.
        AppStart.backend.store.abGroups = listOf(mapOf("exp_id" to 1, "group_id" to 1, "exp_name" to "Top_10_Main_v2", "group_name" to "Top_10_Main_v2_true"))
        val main = AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null)))
        // The start chain offers an anonymous user to sign in; the user closes the prompt.
        assertTrue(AppStart.describe(main), Screens.popups(main).single() is MainActivityEnterBottomDialog)
        Screens.closePopups(main)
        // The onboarding was this run's in-app message, so the stand-in's marketing popup for the main screen
        // does not follow it (CdpPopUpManager.isCdpNotCompatible).
        assertTrue(AppStart.describe(main), !Screens.until(5_000) { Screens.popups(main).isNotEmpty() })

        // The stand-in's rows: selections, collections, hashtags, the channels line, catch-ups (a show), prime, the redesigned top line.
        for (title in listOf("Новинки", "Подборки", "Хэштеги", "Общероссийские", "Улики", "Космос", localizationHelper.getStringByResId(R.string.top_line_title)!!)) {
            Screens.scrollTo(main, R.id.main_recyclerview, title)
        }

        // A film watched earlier, as the player's heartbeat reports it, shows in continue watching.
        runBlocking {
            networkClient.postProfileHistoryPlayback(authManager.getCurrentProfile().first().id, "f1", 600, 10, 1f, authManager.getAuthToken())
            profileHelper.getContinueWatchingManager().requestContinueWatchingData(false)
        }
        Screens.settle()
        val watching = Screens.scrollTo(main, R.id.main_recyclerview, "Северный ветер")
        // Its menu removes it, on the stand-in too.
        watching.findViewById<View>(R.id.bottom_loggerable_view).performClick()
        Screens.settle()
        Screens.popups(main).single().dialog!!.findViewById<View>(R.id.bottomsheet_button_remove).performClick()
        Screens.settle()
        assertTrue(runBlocking { profileHelper.getContinueWatchingManager().getContinueWatchingList().first() }.isEmpty())
        assertNull(Screens.withText(main.window.decorView, "Продолжить просмотр"))

        // A tap on a film of a row opens its card.
        val row = Screens.scrollTo(main, R.id.main_recyclerview, "Новинки")
        val card = Screens.tap(main, "8.5", row)
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)
        assertTrue(AppStart.describe(card), "Орбита" in AppStart.texts(card.window.decorView))

        // Back on the home tab, its top row: an anonymous user gets the banner that replaces the featured row
        // (the stand-in's first banner, the series «Орбита»); its one tap, the banner's button, opens the offer.
        card.finish()
        val home = AppStart.follow(card)
        val list = home.findViewById<RecyclerView>(R.id.main_recyclerview)
        list.scrollToPosition(0)
        Screens.settle(300)
        // (The host draws no frames: the list is laid out at its place, as Screens.scrollTo does.)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val banner = list.findViewHolderForAdapterPosition(0)
        assertEquals(AppStart.describe(home), "MainHomeFeaturedReplaceBannerViewHolder", banner?.javaClass?.simpleName)
        assertTrue(AppStart.describe(home), "Орбита" in AppStart.texts(banner!!.itemView))
        banner.itemView.findViewById<View>(R.id.try_for_free_7_days).performClick()
        val offer = AppStart.follow(home)
        assertEquals(AppStart.describe(offer), ActivityPurchase::class.java, offer.javaClass)
    }
}
