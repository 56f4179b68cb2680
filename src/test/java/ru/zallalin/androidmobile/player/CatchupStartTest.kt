package ru.zallalin.androidmobile.player

import android.widget.SeekBar
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsActivity
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsListActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ChannelPlayerFragment

/** The archive from its link: a recorded show's page, its recording on the channel player, a seek in it, and back to live. */
class CatchupStartTest : WatchStart() {

    /** The path of the stream the catch-up player plays: /media/catchup/<channel>/<start>/<length>/index.m3u8. */
    private fun playing(player: android.app.Activity): List<String>? = VodStart.exoPlayer(player)
        ?.takeIf { it.playbackState == Player.STATE_READY }?.currentMediaItem?.localConfiguration?.uri?.pathSegments

    @Test
    fun aRecordingFromTheArchivePlaysAndASeekAsksForTheStreamFromThere() {
        ChannelStart.signIn()
        val archive = AppStart.launch("startru://start/archive")
        assertEquals(AppStart.describe(archive), CatchupsListActivity::class.java, archive.javaClass)
        val show = VodStart.tapShown(archive, text = "Новости")
        assertEquals(AppStart.describe(show), CatchupsActivity::class.java, show.javaClass)

        // Signed in without a subscription, the page offers its trial button, which plays the recording.
        val player = VodStart.allowMobileData(VodStart.tapShown(show, R.id.trial_button))
        assertEquals(AppStart.describe(player), ChannelPlayerActivity::class.java, player.javaClass)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(player)?.currentMediaItem?.localConfiguration?.uri}" }) {
            playing(player)?.getOrNull(1) == "catchup"
        }
        val start = playing(player)!![3].toLong()

        // The user drags the time bar to 10 minutes: the stream is asked for again from that point.
        val bar = VodStart.find(player) { it.id == R.id.time_bar } as SeekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = 600
        drag.onStopTrackingTouch(bar)
        ChannelStart.runUntil(30_000, { "${playing(player)}" }) { playing(player)?.getOrNull(3) == "${start + 600}" }

        // The user goes back to live: the channel's live player plays its live stream (/media/live/<channel>/index.m3u8).
        VodStart.tapShown(player, R.id.play_livestream_button)
        val exo = { VodStart.exoPlayer(player) }
        ChannelStart.runUntil(30_000, { "${VodStart.playerFragment(player)} ${exo()?.currentMediaItem?.localConfiguration?.uri}" }) {
            VodStart.playerFragment(player) is ChannelPlayerFragment && exo()?.playWhenReady == true &&
                exo()?.currentMediaItem?.localConfiguration?.uri?.pathSegments?.getOrNull(1) == "live"
        }
    }
}
