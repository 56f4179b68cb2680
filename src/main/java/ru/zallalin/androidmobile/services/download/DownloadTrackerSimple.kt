/*
 * Tracks offline media downloads by combining ExoPlayer's DownloadManager state with download rows
 * kept in the app database. At construction it copies the manager's download index into an
 * in-memory map keyed by request id. A manager listener keeps that map current, and both manager
 * changes and database flow emissions are forwarded to registered listeners as content ids. New
 * downloads are prepared through DownloadHelper, which picks tracks limited by the download
 * quality stored in shared preferences; the finished request goes to DownloadMediaService, as do
 * removal, restart and remove-all. Status queries merge the database row's refreshing, unavailable
 * and expiry data with the manager's state into DownloadState, and refreshDownload re-fetches the
 * parent content from the network to update expiry and availability.
 */
package ru.zallalin.androidmobile.services.download

import android.content.Context
import android.widget.Toast
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.Download.STATE_FAILED
import com.google.android.exoplayer2.offline.Download.STATE_REMOVING
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadHelper.Callback
import com.google.android.exoplayer2.offline.DownloadHelper.LiveContentUnsupportedException
import com.google.android.exoplayer2.offline.DownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.sharedPrefs

/**
 * The downloadManager parameter is not kept as a property: it is used only during construction, to
 * read its download index and to register the listener.
 */
class DownloadTrackerSimple(
    private val context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    private val renderersFactory: RenderersFactory?,
    downloadManager: DownloadManager
) {

    companion object {
        private const val TAG = "DownloadTracker"
    }

    /**
     * Hosts the collection of the downloads flow started in init, so database-driven listener
     * calls arrive on an IO dispatcher thread rather than the caller's thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)



    /**
     * Receives the id of a content item whose download may have changed. It is called from manager
     * callbacks and, for every row, on each database emission.
     */
    interface Listener {
        fun onDownloadsChanged(id: String)
    }

    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop is
     * iterating, and registering the same listener twice keeps only one entry.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()
    /**
     * Keyed by DownloadRequest.id. Lookups by MediaItem use mediaId, which matches because
     * startDownloadRequest builds each request with mediaItem.mediaId as its id.
     */
    private val downloads = HashMap<String, Download>()
    private val downloadIndex: DownloadIndex =
        downloadManager.downloadIndex

    /**
     * Default parameters from DownloadHelper, passed to every per-renderer track selection made in
     * onPrepared.
     */
    private val trackSelectorParameters: DefaultTrackSelector.Parameters

    init {
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context)
        downloadManager.addListener(DownloadManagerListener())
        loadDownloads()

        // Each emission re-notifies listeners for every row in the emitted list, not just the rows
        // that changed.
        coroutineScope.launch {
            database.downloadsDao().getAllDownloadsFlow().collect {
                notifyDownloadsFromDBChanged(it)
            }
        }
    }

    /**
     * An empty list calls no listener. With 3 rows and 2 listeners, 6 callbacks are made, grouped
     * by row.
     */
    private fun notifyDownloadsFromDBChanged(data: List<DownloadContentEntity>) {
        data.forEach { content ->
            listeners.forEach {
                it.onDownloadsChanged(content.id)
            }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Every state except failed counts, including queued, downloading and removing, so true does
     * not mean the media is fully stored.
     */
    fun isDownloaded(mediaItem: MediaItem): Boolean {
        val download = downloads[mediaItem.mediaId]
        return download != null && download.state != STATE_FAILED
    }

    /**
     * Uses the same rule as isDownloaded: the stored request is returned for any state except
     * failed, and null otherwise.
     */
    fun getDownloadRequest(mediaItem: MediaItem): DownloadRequest? {
        val download = downloads[mediaItem.mediaId]
        return if (download != null && download.state != STATE_FAILED) {
            download.request
        } else {
            null
        }
    }


    /**
     * The database deletions run in the caller's coroutine. When the download is found, its
     * request id equals contentId, because the map is keyed by request id.
     */
    suspend fun removeDownload(contentId: String?) {
        val download = downloads[contentId]
        // The service is asked to remove the download only when it exists. The
        // database row and badges are deleted in every case, including for a null id.
        if (download != null) {
            DownloadMediaService.sendRemoveDownload(context, download.request.id)
        }
        database.downloadsDao().deleteDownload(contentId)
        database.badgesDao().deleteBadge(contentId)
        database.badgesDao().deleteParentBadgeWithoutChild()
    }

    /**
     * Acts only when the map has no entry for the mediaId. An existing entry in any state, failed
     * included, makes this a no-op; restartDownload re-sends an existing request instead.
     */
    fun startDownload(mediaItem: MediaItem) {
        val download = downloads[mediaItem.mediaId]
        if (download == null) {
            startDownloadRequest(mediaItem)
        }
    }

    /**
     * Returns silently when the stored quality label matches no VideoTrackItem. Preparation is
     * asynchronous, and the outcome arrives through one of the two callbacks below.
     */
    private fun startDownloadRequest(mediaItem: MediaItem) {
        val qualityTrack = VideoTrackItem.getItemByLabel(sharedPrefs.downloadQuality)
        if (qualityTrack == null) return
        val helper = DownloadHelper.forMediaItem(
            context,
            mediaItem,
            renderersFactory,
            httpDataSourceFactory
        )
        helper.prepare(
            object : Callback {
                // For each period, the helper's default selection is cleared and replaced with
                // explicit overrides, one per track group of every renderer.
                override fun onPrepared(helper: DownloadHelper) {
                    for (periodIndex in 0 until helper.periodCount) {
                        helper.clearTrackSelections(/* periodIndex= */periodIndex)
                        val mappedTrackInfo = helper.getMappedTrackInfo(/* periodIndex= */ periodIndex)
                        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                            val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                            val trackSelectionOverrides: MutableList<SelectionOverride> =
                                java.util.ArrayList<SelectionOverride>()
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (groupIndex in 0 until trackGroups.length) {
                                val trackIndices =
                                    java.util.ArrayList<Int>()
                                val group = trackGroups[groupIndex]

                                if (trackType == TRACK_TYPE_VIDEO) {
                                    // Highest supported video track not above the selected quality height
                                    var maxVideoBitrate: Pair<Int, Int> = -1 to -1
                                    // The pair holds a track index first and the height read below
                                    // second. Starting at -1 means any handled track with a
                                    // positive height can win.
                                    for (trackIndex in 0 until group.length) {
                                        if (mappedTrackInfo.getTrackSupport(
                                                rendererIndex,
                                                groupIndex,
                                                trackIndex
                                            ) == C.FORMAT_HANDLED
                                        ) {
                                            val bitrate = group.getFormat(trackIndex).height
                                            val frameRate = group.getFormat(trackIndex).frameRate
                                            // The +10 admits heights slightly above the setting.
                                            // With a setting height of 720 the cap is below 730,
                                            // so among handled tracks of 480, 720 and 1080 the 720
                                            // track is chosen. Because the comparison is strict,
                                            // equal heights keep the earlier index. A track whose
                                            // frame rate is not positive is skipped.
                                            if (frameRate > 0
                                                && bitrate < qualityTrack.height + 10
                                                && bitrate  > maxVideoBitrate.second
                                            ) {
                                                maxVideoBitrate = trackIndex to bitrate
                                            }
                                        }
                                    }
                                    // When no track qualifies, trackIndices stays empty, and an
                                    // override with no track indices is still added for this group
                                    // below.
                                    if (maxVideoBitrate.first >= 0) {
                                        trackIndices.add(maxVideoBitrate.first)
                                    }
                                } else {
                                    // Non-video renderers such as audio and text keep every
                                    // handled track of the group.
                                    for (trackIndex in 0 until group.length) {
                                        if (mappedTrackInfo.getTrackSupport(
                                                rendererIndex,
                                                groupIndex,
                                                trackIndex
                                            ) == C.FORMAT_HANDLED
                                        ) {
                                            trackIndices.add(trackIndex)
                                        }
                                    }
                                }
                                // One override per group, listing the track indices chosen above
                                // for that group.
                                trackSelectionOverrides.add(
                                    SelectionOverride(groupIndex, trackIndices.toIntArray(), 0)
                                )
                            }
                            // Applies this renderer's overrides for this period only, combined
                            // with the shared default parameters.
                            helper.addTrackSelectionForSingleRenderer(
                                /* periodIndex= */
                                periodIndex,
                                rendererIndex,
                                trackSelectorParameters,
                                trackSelectionOverrides
                            )
                        }
                    }

                    // The request id is mediaId, so the download is later found in the map by
                    // mediaId. The data holds the title as UTF-8 bytes; a null title becomes the
                    // text "null" through string interpolation.
                    val downloadRequest = helper.getDownloadRequest(
                        mediaItem.mediaId, Util.getUtf8Bytes("${mediaItem.mediaMetadata.title}")
                    )
                    startDownload(downloadRequest)
                    // The helper is released once the request is built and sent, which happens
                    // once per prepare call.
                    helper.release()
                }

                // Shows a toast and logs the error, with a different message for live content. No
                // request is sent and nothing is retried.
                override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                    val isLiveContent = e is LiveContentUnsupportedException
                    val toastMessage =
                        if (isLiveContent) "This demo app does not support downloading live content" else "Failed to start download"
                    val logMessage =
                        if (isLiveContent) "Downloading live content unsupported" else "Failed to start download"
                    Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
                    Log.e(TAG, logMessage, e)
                }
            })
    }

    /**
     * Takes a prepared request, unlike the public overload that takes a MediaItem.
     */
    private fun startDownload(downloadRequest: DownloadRequest) {
        DownloadMediaService.sendAddDownload(context, downloadRequest)
    }

    /**
     * Reads the index once through a cursor that `use` closes. If an IOException is thrown, the
     * map keeps whatever was read before it, and a warning is logged.
     */
    private fun loadDownloads() {
        try {
            downloadIndex.getDownloads().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.download
                    this.downloads[download.request.id] = download
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "Failed to query downloads", e)
        }
    }

    /**
     * Returns ERROR without touching the database when no row exists. Otherwise the row is marked
     * REFRESHING before the network call, so getDownloadState reports REFRESHING while the request
     * is in flight.
     */
    suspend fun refreshDownload(itemId: String?) : EntityDownloadState {
        val downloadContent = database.downloadsDao().getDownload(itemId)
            ?: return EntityDownloadState.ERROR
        database.downloadsDao().updateDownloadState(
            itemId,
            EntityDownloadState.REFRESHING.id
        )
        return when (val result = networkClient.getContentItem(downloadContent.parentAlias, false)) {
            is ResultWrapper.Success -> {
                val child = result.value.findChild(itemId)
                if (child != null) {
                    // The value is compared with System.currentTimeMillis below, so it is treated
                    // as an epoch-millisecond time.
                    val state = DownloadUtil.calculateUnpublish(itemId, result.value)
                    database.downloadsDao().updateExpire(downloadContent.id, state)
                    database.downloadsDao().updateDownloadState(itemId, EntityDownloadState.DEFAULT.id)
                    // A future time yields DEFAULT. A time at or before now yields UNAVAILABLE,
                    // although the row's state was already set to DEFAULT above.
                    if (state > System.currentTimeMillis()) {
                        database.downloadsDao().updateDownloadState(
                            downloadContent.id,
                            EntityDownloadState.DEFAULT.id
                        )
                        EntityDownloadState.DEFAULT
                    } else {
                        EntityDownloadState.UNAVAILABLE
                    }
                } else {
                    database.downloadsDao().updateDownloadState(
                        downloadContent.id,
                        EntityDownloadState.UNAVAILABLE.id
                    )
                    EntityDownloadState.UNAVAILABLE
                }

            }
            is ResultWrapper.GenericError -> {
                // A 404 for the parent is treated as content gone (UNAVAILABLE); any other code is
                // treated as a failure (ERROR).
                if (result.code == 404) {
                    database.downloadsDao().updateDownloadState(
                        downloadContent.id,
                        EntityDownloadState.UNAVAILABLE.id
                    )
                    EntityDownloadState.UNAVAILABLE
                } else {
                    database.downloadsDao().updateDownloadState(
                        downloadContent.id,
                        EntityDownloadState.ERROR.id
                    )
                    EntityDownloadState.ERROR
                }
            }
            else -> {
                database.downloadsDao().updateDownloadState(
                    downloadContent.id,
                    EntityDownloadState.ERROR.id
                )
                EntityDownloadState.ERROR
            }
        }

    }

    /**
     * A null id returns null without a map lookup.
     */
    fun getDownload(contentId: String?): Download? = contentId?.let { downloads[contentId] }

    /** Every download the manager knows, in any state. */
    fun getAllDownloads(): List<Download> = downloads.values.toList()


    /**
     * Database flags take priority over the manager's state, checked in the order refreshing,
     * unavailable, expired. If the manager has no entry, the result is NOT_EXIST even when a
     * database row exists.
     */
    suspend fun getDownloadState(contentId: String?): DownloadState = withContext(Dispatchers.IO) {
        val download = getDownload(contentId) ?: return@withContext DownloadState.NOT_EXIST
        val dbDownload = database.downloadsDao().getDownload(contentId)
        return@withContext when {
            checkIsRefreshing(dbDownload) -> {
                DownloadState.REFRESHING
            }
            checkIsUnavailable(dbDownload) -> {
                DownloadState.UNAVAILABLE
            }
            checkIsExpired(dbDownload) -> {
                DownloadState.EXPIRED
            }
            else -> {
                when (download.state) {
                    Download.STATE_COMPLETED -> DownloadState.COMPLETED
                    Download.STATE_REMOVING -> DownloadState.REMOVING
                    Download.STATE_QUEUED -> DownloadState.STARTING
                    Download.STATE_DOWNLOADING, Download.STATE_RESTARTING -> DownloadState.IN_PROGRESS
                    // Failed downloads are reported as paused, so restartDownload can re-send
                    // them.
                    Download.STATE_STOPPED, Download.STATE_FAILED -> DownloadState.PAUSED
                    else -> {
                        if (dbDownload != null) {
                            DownloadState.STARTING
                        } else {
                            DownloadState.NOT_EXIST
                        }
                    }
                }
            }
        }
    }

    private fun checkIsRefreshing(downloadContentEntity: DownloadContentEntity?): Boolean {
        return if (downloadContentEntity != null &&
            downloadContentEntity.downloadState != null &&
            downloadContentEntity.downloadState == EntityDownloadState.REFRESHING.id
        ) {
            true
        } else {
            false
        }
    }

    /**
     * A null row is never expired. A row without unpublish counts as 0, which is always in the
     * past, so such a row reports EXPIRED.
     */
    private fun checkIsExpired(downloadContentEntity: DownloadContentEntity?): Boolean {
        return if (downloadContentEntity == null) {
            false
        } else {
            (downloadContentEntity.unpublish ?: 0) < System.currentTimeMillis()
        }
    }

    private fun checkIsUnavailable(downloadContentEntity: DownloadContentEntity?): Boolean {
        return if (downloadContentEntity != null &&
            downloadContentEntity.downloadState != null &&
            downloadContentEntity.downloadState == EntityDownloadState.UNAVAILABLE.id
        ) {
            true
        } else {
            false
        }
    }

    /**
     * The float percentage is truncated, so 99.9 becomes 99. An unknown id gives 0.
     */
    fun getDownloadPercent(contentId: String?): Int {
        val download = getDownload(contentId)
        return if (download != null) {
            download.percentDownloaded.toInt()
        } else {
            0
        }
    }

    /**
     * Bytes downloaded so far for the id, or 0 when the manager has no entry for it.
     */
    fun getDownloadSize(contentId: String?): Long {
        val download = getDownload(contentId)
        return if (download != null) {
            download.bytesDownloaded
        } else {
            0
        }
    }


    fun removeAllDownloads() {
        DownloadMediaService.sendRemoveAllDownloads(context)
    }

    /**
     * Downloads being removed count as 0. For example, 100 MB completed plus 50 MB removing totals
     * 100 MB, and an empty map totals 0.
     */
    fun getAllDownloadsSize(): Long =
        downloads.values.map { if (it.state == STATE_REMOVING) 0L else it.bytesDownloaded }.sum()

    /**
     * Re-sends the stored request unchanged through the service, and does nothing for an unknown
     * id.
     */
    fun restartDownload(contentId: String?) {
        val download = getDownload(contentId) ?: return
        DownloadMediaService.sendAddDownload(context, download.request)
    }

    /**
     * Updates the map before notifying, so listeners that query this tracker inside the callback
     * see the new state.
     */
    private inner class DownloadManagerListener : DownloadManager.Listener {

        override fun onDownloadChanged(
            downloadManager: DownloadManager, download: Download, finalException: Exception?
        ) {
            // Replaces the entry for this id with the manager's latest snapshot.
            downloads[download.request.id] = download
            listeners.forEach { it.onDownloadsChanged(download.request.id) }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            // After removal, isDownloaded returns false and startDownload can prepare this media
            // again.
            downloads.remove(download.request.id)
            listeners.forEach { it.onDownloadsChanged(download.request.id) }
        }
    }

    enum class DownloadSeasonState {
        IN_PROGRESS, READY, ERROR, REMOVING, NOT_EXIST, WAITING
    }

    /**
     * isStable returns true only for COMPLETED and NOT_EXIST.
     */
    enum class DownloadState {
        COMPLETED, NOT_EXIST, STARTING, IN_PROGRESS, REMOVING, PAUSED, EXPIRED, REFRESHING, UNAVAILABLE;

        companion object {
            private val STATES_STABLE = listOf(COMPLETED, NOT_EXIST)
            private val STATES_CHANGING =
                listOf(STARTING, IN_PROGRESS, REMOVING, REFRESHING, EXPIRED)
        }

        fun isStable() =
            STATES_STABLE.contains(this)
    }
}
