package ru.zallalin.androidmobile.player

import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The live-TV job from the app's start: a channel opened from its link plays in the channel's own player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelPlayerStartTest {

    companion object {
        /** The port of the player stand-in that catalogue.json's channel pervyy-kanal names in its config. */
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
    fun aChannelOpenedFromItsLinkPlaysThePlayerStandInsStream() {
        AppStart.pastTheOffer(AppStart.launch(null))
        // Watching needs an account: the user signs in with an e-mail code, as the OTP screens do.
        val email = "viewer@example.org"
        runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
        }

        val channel = AppStart.launch("startru://start/channel/pervyy-kanal?autoplay=true")
        // On mobile data (Robolectric's network) the app asks before it plays; the user allows it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        val activity = AppStart.follow(channel)

        assertEquals(AppStart.describe(activity), ChannelPlayerActivity::class.java, activity.javaClass)
        val valvoro = (activity as ChannelPlayerActivity).supportFragmentManager.findFragmentById(R.id.container) as ValvoroPlayerFragment
        val fragment = valvoro.childFragmentManager.findFragmentById(R.id.container) as ValvoroTVPlayerFragment
        val exoPlayer = { fragment.view?.findViewById<StyledPlayerView>(ru.welsavia.channelone.tv1player.R.id.player_view)?.player as ExoPlayer? }
        runUntil { exoPlayer()?.currentMediaItem != null && player.hits.any { it.startsWith("first_play_or_ad?") } }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("${player.baseUrl}/live/first/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")
        assertTrue(exoPlayer()!!.playWhenReady)

        // The app's controls reach the player through the api it handed over.
        val controls = valvoro.childFragmentManager.findFragmentById(R.id.player_controls)!!.requireView()
        controls.findViewById<View>(R.id.pause_button).performClick()
        assertFalse(exoPlayer()!!.playWhenReady)
        controls.findViewById<View>(R.id.play_button).performClick()
        assertTrue(exoPlayer()!!.playWhenReady)
    }

    /** Runs the main looper, moving its clock on, until [done] holds or 30 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: ${player.hits}", done())
    }
}
