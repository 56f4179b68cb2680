package ru.zallalin.androidmobile.player

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens

/**
 * A downloaded film removed from the my tab's downloads: its delete button asks, and once confirmed the film
 * leaves the list, the device's downloads table and the download cache.
 */
class VodDownloadRemoveStartTest : WatchStart() {

    @Test
    fun aFilmRemovedFromTheDownloadsListLeavesTheDevice() {
        VodStart.signInPaid()
        val card = AppStart.launch("startru://start/movie/babushkin-sad")
        VodStart.downloadInHd(card, card.window.decorView)

        val main = AppStart.launch("startru://start/my")
        Screens.tap(main, "Main my title downloads")
        Screens.until { Screens.withText(main.window.decorView, "Бабушкин сад") != null }
        var row = Screens.withText(main.window.decorView, "Бабушкин сад")!!
        while (row.findViewById<View>(R.id.download_delete_button) == null) row = row.parent as View
        row.findViewById<View>(R.id.download_delete_button).performClick()
        AppStart.follow(main)
        VodStart.tap(main, R.id.delete_button, inDialog = true)
        ChannelStart.runUntil(30_000, { AppStart.describe(main) }) {
            VodStart.runDownloadService()
            Screens.withText(main.window.decorView, "Бабушкин сад") == null &&
                runBlocking { downloadTracker.getDownloadState("f4") } == DownloadTrackerSimple.DownloadState.NOT_EXIST
        }
        assertEquals(null, runBlocking { database.downloadsDao().getDownload("f4") })
    }
}
