package ru.zallalin.androidmobile.player

import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.server.PlayerApiServer
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ValvoroPlayerFragment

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
        AppStart.pastTheOffer(AppStart.launch(null))
        val email = "viewer@example.org"
        runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
        }

        val channel = AppStart.launch("startru://start/channel/pervyy-kanal-p2p?autoplay=true")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        val activity = AppStart.follow(channel)

        assertEquals(AppStart.describe(activity), ChannelPlayerActivity::class.java, activity.javaClass)
        val valvoro = (activity as ChannelPlayerActivity).supportFragmentManager.findFragmentById(R.id.container) as ValvoroPlayerFragment
        val fragment = valvoro.childFragmentManager.findFragmentById(R.id.container) as ValvoroTVPlayerFragment
        val exoPlayer = { fragment.view?.findViewById<StyledPlayerView>(ru.welsavia.channelone.tv1player.R.id.player_view)?.player as ExoPlayer? }
        val teleportLoad = Regex("""/live/first-p2p/\d+\.ts okhttp/.*""")
        runUntil { player.loads.any { teleportLoad.matches(it) } && player.hits.any { it.startsWith("first_play_or_ad?") } }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("${player.baseUrl}/live/first-p2p/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")
        assertTrue(exoPlayer()!!.playWhenReady)
        // Every load of the stream went through the Teleport core, none through the player's own HTTP source.
        assertTrue(player.loads.toString(), player.loads.all { it.contains(" okhttp/") })
    }

    /** Runs the main looper, moving its clock on, until [done] holds or 30 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: ${player.hits} ${player.loads}", done())
    }
}
