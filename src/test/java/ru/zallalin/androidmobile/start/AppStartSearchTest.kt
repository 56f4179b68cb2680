package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.PersonFilmographyActivity
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.search.MainSearchTrendingLineActivity

/** The search tab from the launcher: catalogue, popular queries, a query's results, no match, paging and a failed load. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSearchTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()

        /** Types [query] into the search field as the user does; the screen reads the field once a second. */
        fun type(activity: Activity, query: String) {
            activity.findViewById<InputCustom>(R.id.input_search).setText(query)
            Screens.settle(3_000)
        }

        fun shows(activity: Activity, text: String) = Screens.withText(activity.window.decorView, text) != null
    }

    @Test
    fun searchFindsTheStandInsContentPersonsChannelsAndCatchUps() {
        val main = Screens.closePopups(AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null))))
        main.findViewById<View>(R.id.navigation_search).performClick()
        Screens.settle(3_000)
        // The catalogue's first tab: the stand-in's films, paged until a page comes back empty.
        assertTrue(AppStart.describe(main), shows(main, "Звёздный маршрут"))
        val grid = main.findViewById<View>(R.id.catalog_container).findViewById<RecyclerView>(R.id.items_recycler_view)
        grid.scrollToPosition(grid.adapter!!.itemCount - 1)
        Screens.settle()
        assertEquals(AppStart.describe(main), 8, grid.adapter!!.itemCount)

        // The genre filter: its dialog lists the stand-in's genres; the documentary one saved leaves its one film
        // and the chip counts the genre chosen.
        val genres = Screens.tap(main, "Жанры").let { Screens.popups(main).single().dialog!!.window!!.decorView }
        Screens.settle()
        Screens.withText(genres, "Документальный")!!.let { (it.parent as View).performClick() }
        genres.findViewById<View>(R.id.save_button).performClick()
        Screens.settle(3_000)
        assertEquals(AppStart.describe(main), 1, grid.adapter!!.itemCount)
        assertTrue(AppStart.describe(main), shows(main, "1"))

        // A catalogue tab whose filters fail to load shows the error state; its refresh button loads them again.
        AppStart.backend.stop()
        Screens.tap(main, "Search series")
        Screens.settle(3_000)
        val refresh = main.findViewById<View>(R.id.refresh_button)
        assertTrue(AppStart.describe(main), refresh?.isShown == true)
        AppStart.backend.start()
        refresh.performClick()
        Screens.settle(3_000)
        assertTrue(AppStart.describe(main), shows(main, "Весёлая ферма"))

        // The field tapped (the screen in touch mode): the stand-in's popular queries; one tapped is searched.
        main.findViewById<InputCustom>(R.id.input_search).findViewById<View>(R.id.edit_view).requestFocusFromTouch()
        Screens.settle()
        assertTrue(AppStart.describe(main), shows(main, "Отдел «К»"))
        Screens.tap(main, "детектив")
        Screens.settle(3_000)
        assertTrue(AppStart.describe(main), shows(main, "Search movie series"))

        type(main, "первый")
        assertTrue(AppStart.describe(main), shows(main, "Первый эфир"))
        type(main, "улики")
        assertTrue(AppStart.describe(main), shows(main, "Улики"))
        type(main, "zzzz")
        assertTrue(AppStart.describe(main), shows(main, "Title nothing found"))
        // From the empty result the trending line opens.
        main.findViewById<View>(R.id.title_layout).performClick()
        val trending = AppStart.follow(main)
        assertEquals(MainSearchTrendingLineActivity::class.java, trending.javaClass)
        Screens.settle()
        // Its first film opens the film's card.
        trending.findViewById<RecyclerView>(R.id.trending_line_recyclerview).getChildAt(0).performClick()
        val trendingCard = AppStart.follow(trending)
        assertEquals(AppStart.describe(trendingCard), ContentDetailMainActivity::class.java, trendingCard.javaClass)
        trendingCard.finish()
        AppStart.follow(trendingCard).finish()
        AppStart.follow(trending)

        // An empty query brings the popular queries back.
        type(main, "")
        assertTrue(AppStart.describe(main), shows(main, "Отдел «К»"))

        type(main, "волков")
        val person = Screens.tap(main, "Анна Волкова")
        assertEquals(PersonFilmographyActivity::class.java, person.javaClass)
        assertTrue(AppStart.describe(person), shows(person, "Северный ветер") || person.findViewById<View>(R.id.filmography_recyclerview).isShown)
        assertTrue(Screens.shown(person.window.decorView, R.id.main_page_button) == null)
        person.finish()
        AppStart.follow(person)

        // Her filmography failing to load shows its empty state, whose button leads to the main screen.
        AppStart.backend.stop()
        val failed = Screens.tap(main, "Анна Волкова")
        Screens.settle()
        AppStart.backend.start()
        assertEquals(PersonFilmographyActivity::class.java, failed.javaClass)
        assertTrue(AppStart.describe(failed), !failed.findViewById<View>(R.id.filmography_recyclerview).isShown)
        Screens.shown(failed.window.decorView, R.id.main_page_button)!!.performClick()
        assertTrue(AppStart.follow(failed) is MainActivity)

    }
}
