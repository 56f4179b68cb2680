package ru.zallalin.androidmobile.player

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.RatedContentAll
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens

/**
 * A card's rating and release notice, kept on the stand-in: a film liked from its card's menu, an
 * announced film's notify button. With no Cast device around, the card's cast button finds none.
 */
class VodCardRateStartTest : WatchStart() {

    @Test
    fun aFilmIsLikedAndAnAnnouncedOneNotifiedFromTheirCards() {
        ChannelStart.signIn()
        val profile = runBlocking { authManager.getCurrentProfile().first().id }
        val card = AppStart.launch("startru://start/movie/babushkin-sad")
        // No Cast device around: the cast button's chooser finds none.
        VodStart.tapShown(card, R.id.media_route_button)
        val chooser = Screens.popups(card).single()
        assertEquals(MediaRouteChooserDialogFragment::class.java, chooser.javaClass)
        chooser.dismiss()
        VodStart.tapShown(card, R.id.like_button)
        VodStart.tapPopupItem(card, card.getString(R.string.content_detail_menu_like))
        ChannelStart.runUntil(10_000, { "not rated" }) {
            val rated = runBlocking { networkClient.getContentRated(profile) } as? ResultWrapper.Success
            (rated?.value as? RatedContentAll)?.data?.items?.any { it.content_uid == "f4" && it.is_liked == true } == true
        }

        val announced = AppStart.launch("startru://start/movie/gorod-mechty")
        VodStart.tapShown(announced, R.id.additional_notify_button)
        ChannelStart.runUntil(10_000, { "not notified" }) {
            (runBlocking { networkClient.getListNotifyProduct(profile) } as? ResultWrapper.Success)?.value?.data?.items == listOf("f9")
        }
    }
}
