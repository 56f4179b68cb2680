package ru.zallalin.androidmobile.player

import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity

/** A series' card lists its episodes; the one chosen plays, and the player's next button plays the one after it. */
class VodSeriesStartTest : WatchStart() {

    @Test
    fun anEpisodeChosenOnTheCardPlaysAndTheNextOneFollows() {
        ChannelStart.signIn()
        val card = AppStart.launch("startru://start/series/vesyolaya-ferma")
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)

        val player = VodStart.allowMobileData(VodStart.tapShown(card, text = "Прятки"))
        VodStart.skipPrerollAndPlay(player, "/media/vod/s2-s1e1/index.m3u8")

        VodStart.tapShown(player, R.id.play_next_button)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(player)?.currentMediaItem?.localConfiguration?.uri}" }) {
            val exo = VodStart.exoPlayer(player)
            exo?.playbackState == Player.STATE_READY && exo.currentMediaItem?.localConfiguration?.uri?.path == "/media/vod/s2-s1e2/index.m3u8"
        }
    }
}
