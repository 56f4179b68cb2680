package ru.zallalin.androidmobile.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.welsavia.channelone.tv1player.server.PlayerApiServer
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSeasonAdapter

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
        val valvoro = ChannelStart.open("pervyy-kanal")

        val exoPlayer = { ChannelStart.exoPlayer(valvoro) }
        // The player tracks its first play as it starts preparing the stream, and is set playing only once it is ready.
        ChannelStart.runUntil(60_000, { "${exoPlayer()?.playbackState} ${player.hits}" }) {
            exoPlayer()?.currentMediaItem != null && player.hits.any { it.startsWith("first_play_or_ad?") } && exoPlayer()!!.playWhenReady
        }
        val uri = exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("${player.baseUrl}/live/first/index.m3u8", "${uri.scheme}://${uri.authority}${uri.path}")

        // The app's controls reach the player through the api it handed over.
        val controls = valvoro.childFragmentManager.findFragmentById(R.id.player_controls)!!.requireView()
        controls.findViewById<View>(R.id.pause_button).performClick()
        assertFalse(exoPlayer()!!.playWhenReady)
        controls.findViewById<View>(R.id.play_button).performClick()
        assertTrue(exoPlayer()!!.playWhenReady)

        // A catch-up's seasons given to the player's season list: the list is told, so their rows are drawn.
        val seasons = ChannelPlayerSeasonAdapter(0, null)
        var told = false
        seasons.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = true }
        })
        seasons.setData(listOf(CatchupSeason(emptyList(), 1)), 0)
        assertTrue(told)
    }
}
