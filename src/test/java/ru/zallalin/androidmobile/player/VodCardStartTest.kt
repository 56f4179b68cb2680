package ru.zallalin.androidmobile.player

import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity

/** A film's card from its link: kept in favourites on the stand-in, and its trailer played, on after a pause. */
class VodCardStartTest : WatchStart() {

    @Test
    fun aFilmsCardKeepsItInFavouritesAndPlaysItsTrailer() {
        ChannelStart.signIn()
        val card = AppStart.launch("startru://start/movie/babushkin-sad")
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)
        assertTrue(AppStart.describe(card), AppStart.texts(card.window.decorView).contains("Мария Орлова"))

        VodStart.tapShown(card, R.id.favourites_add_button)
        assertTrue(card.findViewById<android.view.View>(R.id.favourites_remove_button).isShown)
        val profile = runBlocking { authManager.getCurrentProfile().first().id }
        val favourites = runBlocking { networkClient.getFavouritesContent(profile) } as ResultWrapper.Success
        assertEquals(listOf("babushkin-sad"), favourites.value.map { it.alias })

        // The film's hashtag chip, chosen again after the similars' chip, fills the similars with that hashtag's films
        // (the film itself first).
        for (chip in listOf("#СМЕШНО", "TITLE HASHTAG SIMILAR", "#СМЕШНО")) {
            Screens.scrollTo(card, R.id.hashtag_recyclerview_content, chip).performClick()
            Screens.settle()
        }
        val similars = card.findViewById<RecyclerView>(R.id.similars_recyclerview)
        assertTrue(AppStart.describe(card), !card.isFinishing && similars.adapter!!.itemCount == 4)
        assertEquals("babushkin-sad", "${similars.findViewHolderForAdapterPosition(0)?.itemView?.contentDescription}")

        val trailer = VodStart.tapShown(card, R.id.trailer_button)
        assertEquals(AppStart.describe(trailer), PlayerActivity::class.java, trailer.javaClass)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(trailer)?.currentMediaItem?.localConfiguration?.uri}" }) {
            val exo = VodStart.exoPlayer(trailer)
            exo?.playbackState == Player.STATE_READY && exo.currentMediaItem?.localConfiguration?.uri?.path == "/media/vod/trailer-f4/index.m3u8"
        }

        // The system pauses the trailer's screen (another app's window over it) and resumes it: the trailer plays on.
        AppStart.pauseAndResume(trailer)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(trailer)?.currentMediaItem?.localConfiguration?.uri}" }) {
            val exo = VodStart.exoPlayer(trailer)
            exo?.playbackState == Player.STATE_READY && exo.currentMediaItem?.localConfiguration?.uri?.path == "/media/vod/trailer-f4/index.m3u8"
        }
    }
}
