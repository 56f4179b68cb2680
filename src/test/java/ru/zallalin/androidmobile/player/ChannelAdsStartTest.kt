package ru.zallalin.androidmobile.player

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.welsavia.channelone.tv1player.server.PlayerApiServer
import ru.zallalin.androidmobile.start.AppStart
import tv.valvoro.ads.server.VastAdServer

/** The live-TV job with ads from the app's start: the channel's preroll plays before its stream. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelAdsStartTest {

    companion object {
        /** The ports that catalogue.json's pervyy-kanal-reklama and channels.json's first-ads name. */
        private const val PLAYER_PORT = 8081
        private const val ADS_PORT = 8082

        private lateinit var player: PlayerApiServer
        private lateinit var ads: VastAdServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            AppStart.startBackend()
            player = PlayerApiServer(PLAYER_PORT).apply { start() }
            ads = VastAdServer(ADS_PORT).apply { start() }
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            ads.stop()
            player.stop()
            AppStart.stopBackend()
        }
    }

    @Test
    fun aChannelWithAPrerollPlaysTheAdThenTheStream() {
        val valvoro = ChannelStart.open("pervyy-kanal-reklama")

        val exoPlayer = { ChannelStart.exoPlayer(valvoro) }
        ChannelStart.runUntil(60_000, { "ads ${ads.hits}, player ${player.hits}" }) {
            "impression" in ads.hits && exoPlayer()?.currentMediaItem != null && exoPlayer()!!.playWhenReady
        }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals(listOf("/vast/inline"), ads.vastRequests)
        assertEquals("${player.baseUrl}/live/first-ads/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")
    }
}
