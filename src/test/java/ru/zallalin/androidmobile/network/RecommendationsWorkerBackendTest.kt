package ru.zallalin.androidmobile.network

import android.content.Context
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.recommendations.RecommendationsUpdateWorker
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer
import ru.zallalin.tvlauncher.SystemTvProvider

/**
 * On a TV, WorkManager runs RecommendationsUpdateWorker: the app's channel on the launcher's home
 * screen (the system's TV provider) gets the backend stand-in's featured items as programs.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendationsWorkerBackendTest {

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(AppStart.BACKEND_PORT).start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private fun rows(context: Context, uri: android.net.Uri, column: String): List<String> =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    @Test
    fun workManagerRunsTheUpdateAndTheLaunchersChannelShowsTheFeaturedItems() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(SystemTvProvider::class.java, TvContract.AUTHORITY)

        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(RecommendationsUpdateWorker::class.java))
        val deadline = System.currentTimeMillis() + 20_000
        while (rows(context, TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_TITLE).size < 4 &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        assertEquals(listOf(context.getString(R.string.feature_atv_title)),
            rows(context, TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME))
        assertEquals(listOf("Орбита", "Звёздный маршрут", "Северный ветер", "Отдел «К»"),
            rows(context, TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_TITLE))
        val links = rows(context, TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_INTENT_URI)
        assertTrue(links.toString(), "startru://start/movie/severnyy-veter" in links && "startru://start/series/orbita" in links)
        assertTrue(rows(context, TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI)
            .all { it.startsWith(backend.baseUrl + "/images/") })
        // Signed out, there is nothing to go on with: the Watch Next row stays empty.
        assertEquals(emptyList<String>(), rows(context, TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE))
    }
}
