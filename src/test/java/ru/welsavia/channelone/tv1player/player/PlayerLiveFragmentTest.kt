package ru.welsavia.channelone.tv1player.player

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.server.PlayerApiServer

@RunWith(RobolectricTestRunner::class)
class PlayerLiveFragmentTest {

    private val server = PlayerApiServer().apply { start() }
    private lateinit var host: ActivityController<FragmentActivity>
    private var api: ValvoroTvPlayerApi? = null
    private val errors = mutableListOf<ErrorId>()
    private val errorCodes = mutableListOf<VideoPlayer.ErrorCode?>()

    @Before
    fun setUp() {
        ValvoroSDK.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        host.pause().stop().destroy()
        server.stop()
    }

    /** Shows the fragment that the builder makes for [channel]'s remote config, as the app does. */
    private fun show(channel: String): ValvoroTVPlayerFragment {
        val builder = PlayerLiveFragmentBuilder()
        builder.buildWithRemoteConfig(server.configUrl(channel))
        builder.setGaid("test-gaid")
        val fragment = builder.result
        fragment.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
                api = valvoroTVPlayer
            }

            override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {
                errorCodes.add(code)
            }
        })
        fragment.setValvoroTVPlayerErrorHandler(object : ValvoroTVPlayerErrorHandler {
            override fun handleError(errorId: ErrorId, individualErrorCode: String?) {
                errors.add(errorId)
            }
        })
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Runs the main looper, moving its clock on, until [done] holds or [timeoutMs] (30 s) have passed. */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun started(): ValvoroTvPlayerApi {
        runUntil { api?.state == VideoPlayer.State.STARTED }
        return api!!
    }

    private fun ValvoroTVPlayerFragment.exoPlayer() =
        requireView().findViewById<StyledPlayerView>(R.id.player_view).player as ExoPlayer

    @Test
    fun playsTheConfigsLiveStreamFromItsServersAndHandsBackAWorkingApi() {
        val fragment = show("first")
        val player = started()

        // The stream of the client's orbit, with the session the stand-in gave, loaded and ready.
        val uri = fragment.exoPlayer().currentMediaItem!!.localConfiguration!!.uri
        assertEquals("/live/first/index.m3u8", uri.path)
        assertTrue(uri.getQueryParameter("s")!!.isNotEmpty())
        assertEquals(VideoPlayer.ContentType.MAIN, player.contentType)
        runUntil { server.hits.any { it.startsWith("first_play_or_ad?epg_id=101&") } }

        player.pause()
        assertEquals(VideoPlayer.State.PAUSED, player.state)
        assertTrue(!fragment.exoPlayer().playWhenReady)
        player.resume()
        assertEquals(VideoPlayer.State.STARTED, player.state)
        assertTrue(fragment.exoPlayer().playWhenReady)
        assertEquals(emptyList<ErrorId>(), errors)
    }

    @Test
    fun thePauseButtonSendsATnsHeartbeatAtOnce() {
        val fragment = show("first")
        started()
        val tnsHeartbeats = { server.hits.count { it.startsWith("heartbeat_tns?") } }
        val before = tnsHeartbeats()

        fragment.requireView().findViewById<View>(R.id.pause_button).performClick()
        assertEquals(VideoPlayer.State.PAUSED, api!!.state)
        // The config's TNS period is 30 s; the pause's own heartbeat does not wait for it.
        runUntil(5_000) { tnsHeartbeats() > before }
    }

    @Test
    fun theConfigsForcedCapAndItsReloadedCapLimitTheVideoBitrate() {
        server.configOverrides["forced_capping_enabled"] = true
        server.configOverrides["forced_capping_max_bitrate_kbps"] = 1500
        server.configOverrides["forced_capping_config_load_after_player_start_msec"] = 60_000
        server.forcedCappingKbps = 800
        val fragment = show("first")
        started()
        val trackSelector = fragment.exoPlayer().trackSelector as DefaultTrackSelector
        assertEquals(1_500_000, trackSelector.parameters.maxVideoBitrate)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        runUntil { trackSelector.parameters.maxVideoBitrate == 800_000 }
    }

    @Test
    fun aRegionTheChannelIsNotBroadcastToEndsInTheLiveStreamError() {
        server.location = "berlin"
        show("first")

        runUntil { errors.isNotEmpty() }
        assertEquals(listOf(ErrorId.LS), errors)
        assertEquals(listOf(VideoPlayer.ErrorCode.LIVE_STREAM), errorCodes)
        assertNull(api)
    }

    @Test
    fun aProgrammeBarredInTheClientsCountryIsBlackedOut() {
        server.location = "minsk"
        val fragment = show("sport")
        started()

        runUntil { api!!.contentType == VideoPlayer.ContentType.RESTRICTION }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.blackout_default_message).visibility)
        assertEquals(emptyList<ErrorId>(), errors)
    }
}
