package ru.zallalin.androidmobile.player

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer

/**
 * Downloads, with a subscription: a film downloaded from its card's download button (quality chosen,
 * DownloadMediaService), then, with no network, played from the my tab's downloads out of the download
 * cache, its place kept on the device.
 */
class VodDownloadStartTest : WatchStart() {

    @Test
    fun aFilmDownloadedFromItsCardPlaysOfflineAndKeepsItsPlace() {
        VodStart.signInPaid()
        val card = AppStart.launch("startru://start/movie/babushkin-sad")
        VodStart.downloadInHd(card, card.window.decorView)

        // Without network the app opens on the my tab; in its downloads the film plays from the download cache.
        val connectivity = card.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        AppStart.backend.stop()
        val main = AppStart.launch(null)
        Screens.tap(main, "Main my title downloads")
        Screens.until { Screens.withText(main.window.decorView, "Бабушкин сад") != null }
        val player = Screens.tap(main, "Бабушкин сад")
        assertEquals(AppStart.describe(player), ActivityOfflinePlayer::class.java, player.javaClass)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(player)?.playbackState}" }) {
            (VodStart.exoPlayer(player)?.currentPosition ?: 0) > 3_000
        }

        // Leaving the player keeps where the user stopped, on the device.
        player.findViewById<View>(R.id.back_button).performClick()
        AppStart.follow(player)
        ChannelStart.runUntil(10_000, { "no progress" }) {
            (runBlocking { profileHelper.getDownloadedContentProgressByUid("f4") }?.position ?: 0) > 3_000
        }
    }
}
