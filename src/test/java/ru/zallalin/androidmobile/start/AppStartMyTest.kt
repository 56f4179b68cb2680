package ru.zallalin.androidmobile.start

import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.my_start.dialogs.DialogRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyFragment

/** The my tab from the launcher: continue watching, favourites (one removed, confirmed on the screen made again from its saved state), downloads, and without network. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartMyTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun myTabListsWhatIsWatchedAndFavouredAndOpensOnDownloadsOffline() {
        val main = Screens.closePopups(AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null))))
        // Earlier, a film was watched (the player's heartbeat) and a series put in favourites (the card's button).
        runBlocking {
            networkClient.postProfileHistoryPlayback(authManager.getCurrentProfile().first().id, "f1", 600, 10, 1f, authManager.getAuthToken())
            profileHelper.getContinueWatchingManager().requestContinueWatchingData(false)
            val series = (networkClient.getContentItem("otdel-k", false) as ResultWrapper.Success).value
            assertTrue(profileHelper.getFavoritesManager().addToFavorites(series.toFavoritesItem()))
        }

        main.findViewById<View>(R.id.navigation_my).performClick()
        Screens.settle()
        assertTrue(AppStart.describe(main), Screens.shownTab(main) is MainMyFragment)
        assertTrue(AppStart.describe(main), "Северный ветер" in AppStart.texts(main.window.decorView))

        Screens.tap(main, "Main my title will watch")
        Screens.settle()
        val favourite = Screens.withText(main.window.decorView, "Отдел «К»")!!
        // Its remove button, confirmed, takes it off the list and off the stand-in.
        var row = favourite
        while (row.findViewById<View>(R.id.delete_button) == null) row = row.parent as View
        row.findViewById<View>(R.id.delete_button).performClick()
        Screens.settle(500)
        // The system makes the main screen again from its saved state while the confirmation is open; the
        // confirmation it brings back removes the favourite.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state)
        AppStart.pauseAndResume(main)
        val again = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup(state).get()
        Screens.settle(500)
        (Screens.popups(again).filterIsInstance<DialogRemoveConfirm>().single().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertNull(AppStart.describe(main), Screens.withText(main.window.decorView, "Отдел «К»"))
        assertTrue(runBlocking { profileHelper.getFavoritesManager().requestFavoritesFromServer(authManager.getCurrentProfile().first().id); profileHelper.getFavoritesManager().favoriteContent.first() }.isEmpty())

        // No downloads yet: the downloads page.
        Screens.tap(main, "Main my title downloads")
        Screens.settle()
        val pager = main.findViewById<ViewPager2>(R.id.pager)
        assertEquals(1, pager.currentItem)

        // Without network the app opens on the my tab's downloads.
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = AppStart.launch(null)
        assertTrue(AppStart.describe(offline), Screens.shownTab(offline) is MainMyFragment)
        assertEquals(1, offline.findViewById<ViewPager2>(R.id.pager).currentItem)
    }
}
