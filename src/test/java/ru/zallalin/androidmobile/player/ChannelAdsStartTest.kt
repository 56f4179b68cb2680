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
        AppStart.pastTheOffer(AppStart.launch(null))
        val email = "viewer@example.org"
        runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
        }

        val channel = AppStart.launch("startru://start/channel/pervyy-kanal-reklama?autoplay=true")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        val activity = AppStart.follow(channel) as ChannelPlayerActivity
        val valvoro = activity.supportFragmentManager.findFragmentById(R.id.container) as ValvoroPlayerFragment
        val fragment = valvoro.childFragmentManager.findFragmentById(R.id.container) as ValvoroTVPlayerFragment
        val exoPlayer = { fragment.view?.findViewById<StyledPlayerView>(ru.welsavia.channelone.tv1player.R.id.player_view)?.player as ExoPlayer? }

        runUntil { "impression" in ads.hits && exoPlayer()?.currentMediaItem != null && exoPlayer()!!.playWhenReady }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals(listOf("/vast/inline"), ads.vastRequests)
        assertEquals("${player.baseUrl}/live/first-ads/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")
    }

    /** Runs the main looper, moving its clock on, until [done] holds or 60 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: ads ${ads.hits}, player ${player.hits}", done())
    }
}
