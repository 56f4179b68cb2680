package ru.valvoro.ctc_android_adsdk.cache

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * Loads the start of an ad video into a disk cache before it plays, and gives the player a data
 * source that reads through that cache. One cache serves every instance.
 */
class VideoPreLoadingService(context: Context) {
    private val appContext = context.applicationContext ?: context

    val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
        .setCache(cache(appContext))
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    @Volatile
    private var writer: CacheWriter? = null

    /**
     * Blocks until [url] is cached; throws when the download fails.
     */
    fun preload(url: String) {
        CacheWriter(cacheDataSourceFactory.createDataSource(), DataSpec(Uri.parse(url)), null, null)
            .also { writer = it }
            .cache()
    }

    fun dispose() {
        writer?.cancel()
    }

    companion object {
        private const val CACHE_BYTES = 64L * 1024 * 1024
        private var cache: SimpleCache? = null

        @Synchronized
        private fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
            File(context.cacheDir, "ad_video_cache"),
            LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
            StandaloneDatabaseProvider(context)
        ).also { cache = it }
    }
}
