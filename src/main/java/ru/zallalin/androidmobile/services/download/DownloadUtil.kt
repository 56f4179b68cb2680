/*
 * Lazily builds one shared set of ExoPlayer download parts (HTTP source factory, database
 * provider, on-disk cache, download manager with its tracker, notification helper, and a
 * cache-backed read factory) and works out when a downloaded item expires. Every getter is
 * @Synchronized on this object, builds its part on the first call and returns the same instance
 * afterwards. Getters call one another, so any entry point builds what it needs:
 * getDownloadManager creates the database, the cache under "downloads" and the HTTP factory, then
 * the tracker. Playback reads through getDataSourceFactory from the same cache the manager writes
 * into. calculateUnpublish picks the first positive unpublish timestamp from the item, its season
 * or the parent, and otherwise returns now plus 14 days.
 */
package ru.zallalin.androidmobile.services.download

import android.content.Context
import android.os.Build

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors

import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.data.findSeasonByEpisode
import ru.zallalin.androidmobile.models.api_models.ContentItem

object DownloadUtil {
    private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"

    /**
     * Sent as the User-Agent on every request from the shared HTTP factory, with the device's
     * Android release filled in once, when the object is first loaded.
     */
    private val USER_AGENT = "ExoPlayerDemo/2.19.1 (Linux; Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.19.1"

    /**
     * Fallback lifetime in milliseconds: 14 * 24 * 60 * 60 * 1000 = 1,209,600,000.
     */
    private const val DELTA_UNPUBLISH_DEFAULT = 14L * 24 * 60 * 60 * 1000

    private lateinit var downloadNotificationHelper: DownloadNotificationHelper

    private lateinit var downloadManager: DownloadManager
    /**
     * Stays null until ensureDownloadManagerInitialized runs, which is why it is read only after
     * that call.
     */
    private var downloadTracker: DownloadTrackerSimple? = null
    private var httpDataSourceFactory: HttpDataSource.Factory? = null
    private lateinit var dataSourceFactory: DataSource.Factory
    private var downloadCache: Cache? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadDirectory: File? = null

    @Synchronized
    fun getHttpDataSourceFactory(): HttpDataSource.Factory {
        // On first use this installs a process-wide default CookieHandler that keeps cookies only
        // from the server that set them. HttpURLConnection-based sources then send those cookies
        // back on later requests to the same host.
        if (httpDataSourceFactory == null) {
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            CookieHandler.setDefault(cookieManager)

            httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT)
        }

        return httpDataSourceFactory!!
    }

    fun buildRenderersFactory(
        context: Context, preferExtensionRenderer: Boolean
    ): RenderersFactory {
        // When useExtensionRenderers is true, preferExtensionRenderer chooses PREFER (true) or ON
        // (false). Because useExtensionRenderers returns false here, the result is
        // EXTENSION_RENDERER_MODE_OFF whatever flag is passed.
        val extensionRendererMode =
            if (useExtensionRenderers()) if (preferExtensionRenderer
            ) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        // Uses the application context so the factory does not hold on to a short-lived activity
        // context.
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(extensionRendererMode)
    }

    fun useExtensionRenderers(): Boolean {
        return false
    }

    @Synchronized
    fun getDataSourceFactory(context: Context): DataSource.Factory {
        if (!::dataSourceFactory.isInitialized) {
            // Wraps the shared HTTP factory for network URIs and also handles local schemes such
            // as file, asset and content.
            val upstreamFactory = DefaultDataSourceFactory(context.applicationContext, getHttpDataSourceFactory())
            dataSourceFactory = buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache(context))
        }
        return dataSourceFactory
    }

    @Synchronized
    fun getDownloadNotificationHelper(context: Context): DownloadNotificationHelper {
        if (!::downloadNotificationHelper.isInitialized) {
            downloadNotificationHelper = DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        }
        return downloadNotificationHelper
    }

    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        // Builds the manager and the tracker together, so both refer to the same DownloadManager.
        ensureDownloadManagerInitialized(context)
        return downloadManager
    }

    @JvmStatic
    @Synchronized
    fun getDownloadTracker(context: Context): DownloadTrackerSimple? {
        // ensureDownloadManagerInitialized always sets the tracker, so the nullable result is
        // non-null once that call returns normally.
        ensureDownloadManagerInitialized(context)
        return downloadTracker
    }

    @Synchronized
    private fun getDownloadCache(context: Context): Cache {
        // SimpleCache locks its folder, and a second instance on the same folder throws, so
        // exactly one instance is kept here. NoOpCacheEvictor never evicts, so downloaded media
        // stays until it is removed explicitly. The cache index lives in the database provider
        // that the download manager also uses.
        if (downloadCache == null) {
            val downloadContentDirectory =
                File(getDownloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY)
            downloadCache =
                SimpleCache(downloadContentDirectory, NoOpCacheEvictor(), getDatabaseProvider(context))
        }
        return downloadCache!!
    }

    @Synchronized
    private fun ensureDownloadManagerInitialized(context: Context) {
        if (!::downloadManager.isInitialized) {
            // The executor runs download tasks, so up to 6 downloads can progress at the same
            // time.
            downloadManager = DownloadManager(
                context,
                getDatabaseProvider(context),
                getDownloadCache(context),
                getHttpDataSourceFactory(),
                Executors.newFixedThreadPool( /* nThreads= */6)
            )
            val renderersFactory = buildRenderersFactory( /* context= */
                context, false
            )
            // The !! holds because getHttpDataSourceFactory was already called in the
            // DownloadManager arguments above. Moving tracker creation ahead of that call would
            // break this.
            downloadTracker = DownloadTrackerSimple(
                context, httpDataSourceFactory!!, renderersFactory, downloadManager
            )
        }
    }

    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        if (databaseProvider == null) {
            databaseProvider = StandaloneDatabaseProvider(context)
        }

        return databaseProvider!!
    }

    @Synchronized
    private fun getDownloadDirectory(context: Context): File {
        if (downloadDirectory == null) {
            // App-specific external storage is null when it is unavailable, and the internal
            // filesDir is used instead. The choice is cached, so later storage changes do not move
            // the cache.
            downloadDirectory = context.getExternalFilesDir( /* type= */null)
            if (downloadDirectory == null) {
                downloadDirectory = context.filesDir
            }
        }
        return downloadDirectory!!
    }

    private fun buildReadOnlyCacheDataSource(
        upstreamFactory: DataSource.Factory, cache: Cache
    ): CacheDataSource.Factory {
        // A null sink factory means data fetched upstream on a cache miss is never written back,
        // which keeps the cache read-only. FLAG_IGNORE_CACHE_ON_ERROR makes reads skip the cache
        // and go upstream after a cache read error.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory( /* cacheWriteDataSinkFactory= */null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /**
     * Checks three levels in order and uses the first timestamp greater than zero; null or
     * non-positive values fall through. For example, item 0, season 1,700,000,000,000 and parent
     * 1,800,000,000,000 returns the season's value. If none is positive, the result is
     * currentTimeMillis() + 1,209,600,000, so the timestamps are in the same millisecond unit.
     */
    fun calculateUnpublish(itemId: String?, parent: ContentItem): Long {
        // Проверяем конкретную серию/видео
        val item = parent.findChild(itemId)
        if (item?.getUnpublishTs()?.takeIf { it > 0 } != null) {
            return item.getUnpublishTs()!!
        }

        // Проверяем сезон
        val season = parent.findSeasonByEpisode(itemId)
        if (season?.getUnpublishTs()?.takeIf { it > 0 } != null) {
            return season.getUnpublishTs()!!
        }

        // Проверяем основной элемент
        if (parent.getUnpublishTs().takeIf { it > 0 } != null) {
            return parent.getUnpublishTs()!!
        }

        // Возвращаем дату по умолчанию
        return System.currentTimeMillis() + DELTA_UNPUBLISH_DEFAULT
    }
}
