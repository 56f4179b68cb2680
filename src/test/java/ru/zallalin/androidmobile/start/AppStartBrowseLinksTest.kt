package ru.zallalin.androidmobile.start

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
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.PersonFilmographyActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.LineDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyFragment
import ru.zallalin.androidmobile.ui.activities.main.search.fragments.MainSearchFragment

/** Links to the browsing screens: the main screen's tabs, a collection, a home row's page, a person. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartBrowseLinksTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun linksOpenTheirScreensOnANewInstallAndOnARunningApp() {
        // A new install started with the link: straight to the link's tab.
        val search = AppStart.launch("startru://start/search")
        assertTrue(AppStart.describe(search), Screens.shownTab(search) is MainSearchFragment)
        // The catalogue's grid holds the stand-in's films.
        assertTrue(AppStart.describe(search), "Звёздный маршрут" in AppStart.texts(search.window.decorView))

        // The app running on the home tab, its enter prompt closed.
        Screens.closePopups(AppStart.launch(null))
        val my = AppStart.launch("startru://start/my")
        assertTrue(AppStart.describe(my), Screens.shownTab(my) is MainMyFragment)

        val collection = AppStart.launch("startru://start/collection/kosmos")
        assertEquals(CollectionDetailActivity::class.java, collection.javaClass)
        assertTrue(AppStart.describe(collection), AppStart.texts(collection.window.decorView).containsAll(listOf("Космос", "Орбита")))
        // A tap on the collection's series opens its card.
        val card = Screens.tap(collection, "Орбита")
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)

        // A home row's own page, with the row's five films.
        val row = AppStart.launch("startru://start/main/novinki")
        assertEquals(AppStart.describe(row), LineDetailActivity::class.java, row.javaClass)
        Screens.settle()
        assertTrue(AppStart.describe(row), "Новинки" in AppStart.texts(row.window.decorView))
        assertEquals(5, row.findViewById<RecyclerView>(R.id.main_recyclerview).adapter!!.itemCount)

        val person = AppStart.launch("startru://start/person/anna-volkova")
        assertEquals(PersonFilmographyActivity::class.java, person.javaClass)
        assertTrue(AppStart.describe(person), "Анна Волкова" in AppStart.texts(person.window.decorView))
        // Her filmography: a film's tap (by its rating) opens its card.
        val film = Screens.tap(person, "7.6")
        assertTrue(AppStart.describe(film), film is ContentDetailMainActivity && "Северный ветер" in AppStart.texts(film.window.decorView))
    }
}
