package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import androidx.paging.PagingData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.channel_detail.ChannelsDetailActivity
import ru.zallalin.androidmobile.ui.activities.hashtags.HashtagsActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.LineDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.PrimeProductsDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.RecommendationsDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.adapters.LineDetailPagingAdapter
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.stories.StoriesActivity

/** The lists the home rows lead to: a row's page, recommendations, prime products, hashtags, channels, stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartListsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private fun open(main: Activity, rowTitle: String, tap: (View) -> Unit = { Screens.shown(it, R.id.title_layout)!!.performClick() }): Activity {
        tap(Screens.scrollTo(main, R.id.main_recyclerview, rowTitle))
        val list = AppStart.follow(main)
        Screens.settle()
        assertTrue(AppStart.describe(list), rowTitle in AppStart.texts(list.window.decorView))
        return list
    }

    /** Closes a list as its back button does; the home tab comes back on screen. */
    private fun close(list: Activity) {
        list.finish()
        AppStart.follow(list)
    }

    /** Taps the first item of a row's own list. */
    private fun firstItem(row: View) {
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        val items = Screens.shown(row, R.id.items_recyclerview) as RecyclerView
        clickable(items.getChildAt(0))!!.performClick()
    }

    /** The number of items the screen's list holds once scrolled to its end (its pages loaded). */
    private fun itemsOf(activity: Activity): Int {
        fun list(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val items = list(activity.window.decorView)!!
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        Screens.settle()
        return items.adapter!!.itemCount
    }

    @Test
    fun homeRowsOpenTheirLists() {
        val main = Screens.closePopups(AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null))))
        // A selection's page: its five films, the page past the last one empty.
        val line = open(main, "Новинки")
        assertEquals(LineDetailActivity::class.java, line.javaClass)
        assertEquals(5, itemsOf(line))
        close(line)
        val recommended = open(main, "Рекомендуем вам")
        assertEquals(RecommendationsDetailActivity::class.java, recommended.javaClass)
        assertTrue(itemsOf(recommended) > 0)
        close(recommended)
        val prime = open(main, "Космос") { Screens.shown(it, R.id.image_view)!!.performClick() }
        assertEquals(PrimeProductsDetailActivity::class.java, prime.javaClass)
        assertEquals(2, itemsOf(prime))
        close(prime)
        // The first hashtag: the stand-in's three hashtags to choose from, and its two films (by their ratings).
        val hashtag = AppStart.follow(main.also { firstItem(Screens.scrollTo(it, R.id.main_recyclerview, "Хэштеги")) })
        assertEquals(HashtagsActivity::class.java, hashtag.javaClass)
        assertEquals(3, itemsOf(hashtag))
        assertTrue(AppStart.describe(hashtag), AppStart.texts(hashtag.window.decorView).containsAll(listOf("7.6", "8.4")))
        close(hashtag)
        val channels = open(main, "Общероссийские")
        assertEquals(ChannelsDetailActivity::class.java, channels.javaClass)
        // The line's channels, each with the time of what it airs now.
        assertTrue(AppStart.describe(channels), AppStart.texts(channels.window.decorView).count { Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d").matches(it) } >= 3)
        close(channels)

        // The first story's slides; each one seen is marked watched on the stand-in. (The home tab stops under
        // them, and Robolectric's stop moves the main looper's clock some seconds on: the slides run to their
        // end and the stories close by themselves.) Closed, the home tab gets its result and reloads the
        // stories row (the API still up: a reload that fails clears the row's stories, and a story tapped then
        // has none to show).
        firstItem(Screens.homeRow(main, "MainHomeStoriesViewHolder"))
        val back = AppStart.follow(main)
        assertEquals(StoriesActivity::class.java, AppStart.screensStarted.last())
        assertTrue(AppStart.describe(back), back is MainActivity)
        assertTrue(AppStart.backend.store.accounts.values.flatMap { it.profiles }.any { it.watchedStories.isNotEmpty() })

        // A selection's page that fails to load closes, back to the home tab; a story that fails to load says so
        // and closes.
        AppStart.backend.stop()
        val failed = open(main, "Новинки")
        ShadowToast.reset()
        firstItem(Screens.homeRow(main, "MainHomeStoriesViewHolder"))
        val failedStory = AppStart.follow(main)
        AppStart.backend.start()
        assertTrue(failed.javaClass.name, failed is MainActivity)
        assertTrue(failedStory.javaClass.name, failedStory is MainActivity && ShadowToast.getLatestToast() != null)

        // The hashtag list from its link, no hashtag named: the first chip's two films (by their ratings).
        val hashtags = AppStart.launch("startru://start/selections")
        assertEquals(HashtagsActivity::class.java, hashtags.javaClass)
        assertTrue(AppStart.describe(hashtags), Screens.until { AppStart.texts(hashtags.window.decorView).containsAll(listOf("7.6", "8.4")) })

        // A selection's page loaded again with a film whose title changed: its row is updated in place.
        val page = LineDetailPagingAdapter(object : LineDetailPagingAdapter.Listener {
            override fun onItemClick(item: LineDetailItemModel) = Unit
        })
        val updates = mutableListOf<String>()
        page.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { updates += "changed" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { updates += "inserted" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { updates += "removed" }
        })
        val film = LineDetailItemModel(id = "f1", alias = "severnyy-veter", type = ProductType.MOVIE, packshot = null,
            description = null, rating_start = null, is_preview = false, title = "Северный ветер", availabilityInfo = null)
        MainScope().launch { page.submitData(PagingData.from(listOf(film))) }
        assertTrue(Screens.until { updates.isNotEmpty() })
        updates.clear()
        MainScope().launch { page.submitData(PagingData.from(listOf(film.copy(title = "Северный ветер 2")))) }
        assertTrue(Screens.until { updates.isNotEmpty() })
        assertEquals(listOf("changed"), updates)
    }
}
