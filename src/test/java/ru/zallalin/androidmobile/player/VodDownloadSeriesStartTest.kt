package ru.zallalin.androidmobile.player

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionMain
import ru.zallalin.androidmobile.ui.activities.downloads.DownloadSerialActivity
import ru.zallalin.androidmobile.ui.activities.downloads.dialogs.DownloadExpireUpdateDialog
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer

/**
 * An episode downloaded from its series' card lists under the series in the my tab's downloads
 * (DownloadSerialActivity); once its term has passed, the next start offers to update the downloads, the
 * episode's tap there renews the term from the stand-in, and it plays offline again.
 */
class VodDownloadSeriesStartTest : WatchStart() {

    @Test
    fun anExpiredEpisodeIsRenewedAndPlays() {
        VodStart.signInPaid()
        val card = AppStart.launch("startru://start/series/vesyolaya-ferma")
        var row = Screens.withText(card.window.decorView, "Прятки")!!
        while (row.findViewById<View>(R.id.download_start_button) == null) row = row.parent as View
        VodStart.downloadInHd(card, row)

        // Its term passes: at the next start the app offers to update the downloads and opens them.
        runBlocking { database.downloadsDao().updateExpire("s2-s1e1", System.currentTimeMillis() - 1_000) }
        val main = AppStart.launch(null)
        // The account's second start first offers the notifications; the update offer follows once it closes.
        Screens.until { Screens.popups(main).any { it is DialogNotifyMethodSubscriptionMain } }
        Screens.popups(main).first { it is DialogNotifyMethodSubscriptionMain }.dialog!!
            .findViewById<View>(R.id.bottomsheet_button_ok).performClick()
        Screens.settle()
        Screens.until { Screens.popups(main).any { it is DownloadExpireUpdateDialog } }
        val offer = Screens.popups(main).firstOrNull { it is DownloadExpireUpdateDialog }
        assertTrue("${Screens.popups(main)}\n${AppStart.describe(main)}", offer != null)
        offer!!.dialog!!.findViewById<View>(R.id.ok_button).performClick()
        Screens.settle()
        Screens.until { Screens.withText(main.window.decorView, "Весёлая ферма") != null }
        val serial = Screens.tap(main, "Весёлая ферма")
        assertEquals(AppStart.describe(serial), DownloadSerialActivity::class.java, serial.javaClass)
        Screens.until { Screens.withText(serial.window.decorView, "Прятки") != null }

        // The tap renews the term from the stand-in; the next one plays.
        Screens.tap(serial, "Прятки")
        Screens.until { runBlocking { database.downloadsDao().getDownload("s2-s1e1") }!!.unpublish!! > System.currentTimeMillis() }
        Screens.settle()
        val player = Screens.tap(serial, "Прятки")
        assertEquals(AppStart.describe(player), ActivityOfflinePlayer::class.java, player.javaClass)
        ChannelStart.runUntil(30_000, { "${VodStart.exoPlayer(player)?.currentPosition}" }) {
            (VodStart.exoPlayer(player)?.currentPosition ?: 0) > 2_000
        }
    }
}
