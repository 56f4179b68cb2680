package ru.zallalin.androidmobile.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.ui.activities.line_detail.FavoritesLineDetailActivity

/** A subscriber's home: the featured row's favourite button puts a film in favourites and takes it out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartHomeFavouritesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun featuredFavouriteButtonTogglesTheFavouritesRow() {
        Screens.closePopups(AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null))))
        // The user signs in with an e-mail code and is a subscriber (the test's own grant on the stand-in).
        val email = "viewer@example.org"
        val accountId = runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
            authManager.getAccountInfo().first().id!!
        }
        AppStart.backend.grantSubscription(accountId, "t-premium")
        val main = Screens.closePopups(AppStart.launch(null))

        // The featured film's favourite button puts it in favourites on the stand-in, and again takes it out.
        val favourite = Screens.shown(Screens.homeRow(main, "MainHomeFeaturedViewHolder"), R.id.favourite_button)!!
        fun favourites() = AppStart.backend.store.accounts.getValue(accountId).profiles.sumOf { it.favourites.size }
        favourite.performClick()
        Screens.settle(500)
        assertEquals(1, favourites())
        favourite.performClick()
        Screens.settle(500)
        assertEquals(0, favourites())

        // Put in favourites, the film shows in the home's favourites row, whose title opens the list.
        favourite.performClick()
        Screens.settle()
        Screens.shown(Screens.scrollTo(main, R.id.main_recyclerview, "Избранное"), R.id.title_layout)!!.performClick()
        val list = AppStart.follow(main)
        Screens.settle()
        assertEquals(AppStart.describe(list), FavoritesLineDetailActivity::class.java, list.javaClass)

        // The film opened from the list and closed: the list reloads, its grid spaced as before.
        val grid = list.findViewById<RecyclerView>(R.id.main_recyclerview)
        assertTrue(AppStart.describe(list), Screens.until { (grid.adapter?.itemCount ?: 0) > 0 })
        // The grid, sized to its content with a fixed size, takes its items' height at the next layout pass.
        grid.requestLayout()
        assertTrue(AppStart.describe(list), Screens.until { grid.childCount > 0 })
        grid.getChildAt(0).performClick()
        val card = AppStart.follow(list)
        card.finish()
        val back = AppStart.follow(card)
        Screens.settle()
        assertEquals(AppStart.describe(back), 1, back.findViewById<RecyclerView>(R.id.main_recyclerview).itemDecorationCount)
    }
}
