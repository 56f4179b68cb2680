package ru.zallalin.androidmobile.player

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.welsavia.channelone.tv1player.server.PlayerApiServer
import ru.zallalin.androidmobile.start.AppStart

/**
 * Live TV over P2P from the app's start: a channel whose remote config carries teleport_config plays
 * its stream loaded through TeleportDataSource, whose core loads the segments over its own HTTP client
 * (OkHttp) as no peer answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelP2pStartTest {

    companion object {
        /** The port of the player stand-in that catalogue.json's channel pervyy-kanal-p2p names in its config. */
        private const val PLAYER_PORT = 8081

        private lateinit var player: PlayerApiServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            AppStart.startBackend()
            player = PlayerApiServer(PLAYER_PORT).apply { start() }
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            player.stop()
            AppStart.stopBackend()
        }
    }

    @Test
    fun aP2pChannelPlaysItsSegmentsLoadedThroughTeleport() {
        val valvoro = ChannelStart.open("pervyy-kanal-p2p")

        val exoPlayer = { ChannelStart.exoPlayer(valvoro) }
        val teleportLoad = Regex("""/live/first-p2p/\d+\.ts okhttp/.*""")
        // The player tracks its first play as it starts preparing the stream, and is set playing only once it is ready.
        ChannelStart.runUntil(60_000, { "${exoPlayer()?.playbackState} ${player.hits} ${player.loads}" }) {
            player.loads.any { teleportLoad.matches(it) } && player.hits.any { it.startsWith("first_play_or_ad?") } &&
                exoPlayer()?.playWhenReady == true
        }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("${player.baseUrl}/live/first-p2p/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")
        // Every load of the stream went through the Teleport core, none through the player's own HTTP source.
        assertTrue(player.loads.toString(), player.loads.all { it.contains(" okhttp/") })
    }
}
