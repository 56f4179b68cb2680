package ru.zallalin.androidmobile.start

import android.view.View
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
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsActivity
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsListActivity

/** From the launcher: the home tab's row of films from the air, its title opening the whole list, a film of it opening its page; the list's error state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartHomeCatchupsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theCatchupRowOpensItsListAndAFilmOfIt() {
        val main = AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null)))
        Screens.closePopups(main)

        // The row's title (its header, which takes the tap) opens the whole list of films recorded from the air.
        val title = main.getString(R.string.catchups_movie_title_stream_list)
        val row = Screens.scrollTo(main, R.id.main_recyclerview, title)
        Screens.shown(row, R.id.title_layout)!!.performClick()
        val list = AppStart.follow(main)
        assertEquals(AppStart.describe(list), CatchupsListActivity::class.java, list.javaClass)
        Screens.until { Screens.withText(list.window.decorView, "Киновечер") != null }
        assertFalse(AppStart.describe(list), list.findViewById<View>(R.id.internal_error_layout).isShown)
        val texts = AppStart.texts(list.window.decorView)
        // The stand-in's shows that are not series and were recorded within the channels' catch-up days.
        for (title in listOf("Киновечер", "Мир вокруг", "Новости")) assertTrue(AppStart.describe(list), title in texts)
        assertFalse(AppStart.describe(list), "Улики" in texts)

        // A film of the list opens its page.
        val page = Screens.tap(list, "Киновечер")
        assertEquals(AppStart.describe(page), CatchupsActivity::class.java, page.javaClass)
        assertTrue(AppStart.describe(page), "Киновечер" in AppStart.texts(page.window.decorView))
        page.finish()
        list.finish()

        // With the stand-in unreachable the list's load fails and the screen shows its error layout.
        AppStart.backend.stop()
        Screens.shown(Screens.scrollTo(main, R.id.main_recyclerview, title), R.id.title_layout)!!.performClick()
        val failed = AppStart.follow(main)
        assertEquals(AppStart.describe(failed), CatchupsListActivity::class.java, failed.javaClass)
        assertTrue(AppStart.describe(failed), Screens.until { failed.findViewById<View>(R.id.internal_error_layout).isShown })
        assertFalse(AppStart.describe(failed), "Киновечер" in AppStart.texts(failed.window.decorView))
        AppStart.backend.start()
    }
}
