package ru.zallalin.androidmobile.player

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity

/**
 * A film's autoplay link, signed in without a subscription: the app offers the subscription first
 * (DeeplinkManager sends every account without one there); once the offer is closed, the film's card
 * plays the free film, its progress kept on the stand-in.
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
        val exo = VodStart.skipPrerollAndPlay(player, "/media/vod/f4/index.m3u8")
        assertTrue(exo.playWhenReady)
        ChannelStart.runUntil(10_000, { "${exo.currentPosition}" }) { exo.currentPosition > 3_000 }

        // Leaving the player sends its last heartbeat: the stand-in keeps where the user stopped.
        player.findViewById<android.view.View>(R.id.back_button).performClick()
        AppStart.follow(player)
        val profile = runBlocking { authManager.getCurrentProfile().first().id }
        ChannelStart.runUntil(10_000, { "no progress" }) {
            (runBlocking { networkClient.getProfileHistoryPlayback(profile, "f4") } as? ResultWrapper.Success)?.value?.let { it > 3_000 } == true
        }
    }
}
