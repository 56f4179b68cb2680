package ru.zallalin.androidmobile.player

import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity

/**
 * A film's autoplay link, signed in without a subscription: the app offers the subscription first
 * (DeeplinkManager sends every account without one there); once the offer is closed, the film's card
 * plays the free film, its progress kept on the stand-in; paused when another app takes the audio
 * focus, the paused time is not counted as watched.
 */
class VodAutoplayStartTest : WatchStart() {

    @Test
    fun aFreeFilmsAutoplayLinkPlaysItOnceTheOfferIsClosed() {
        ChannelStart.signIn()
        val offer = AppStart.launch("startru://start/movie/babushkin-sad?autoplay=true")
        assertEquals(AppStart.describe(offer), ActivityPurchase::class.java, offer.javaClass)

        val card = VodStart.tap(offer, R.id.back_button)
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)
        val player = VodStart.allowMobileData(card)
        val beforeFilm = System.currentTimeMillis()
        val exo = VodStart.skipPrerollAndPlay(player, "/media/vod/f4/index.m3u8")
        assertTrue(exo.playWhenReady)
        ChannelStart.runUntil(10_000, { "${exo.currentPosition}" }) { exo.currentPosition > 3_000 }

        // Another app takes the audio focus: the film pauses, and stays paused longer than it played.
        val audio = ApplicationProvider.getApplicationContext<App>().getSystemService(AudioManager::class.java)
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        ChannelStart.runUntil(10_000, { "still playing" }) { !exo.playWhenReady }
        val played = System.currentTimeMillis() - beforeFilm
        val leaveAt = System.currentTimeMillis() + played + 2_000
        ChannelStart.runUntil(played + 10_000, { "waiting" }) { System.currentTimeMillis() > leaveAt }

        // Leaving the player sends its last heartbeat: the stand-in keeps where the user stopped.
        player.findViewById<android.view.View>(R.id.back_button).performClick()
        AppStart.follow(player)
        val profile = runBlocking { authManager.getCurrentProfile().first().id }
        ChannelStart.runUntil(10_000, { "no progress" }) {
            (runBlocking { networkClient.getProfileHistoryPlayback(profile, "f4") } as? ResultWrapper.Success)?.value?.let { it > 3_000 } == true
        }
        // Only the time it played counts as watched (the rating prompt's tally), not the pause.
        assertTrue("${sharedPrefs.rateTimeViewed} ms watched of $played ms", sharedPrefs.rateTimeViewed in 1..played)
    }
}
