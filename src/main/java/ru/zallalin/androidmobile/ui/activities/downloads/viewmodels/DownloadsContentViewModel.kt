/*
 * Supplies the downloads screens with downloaded content read from the local database and passes
 * delete, restart, refresh and clear actions to the download tracker. Both list builders join
 * offline progress records with download rows and their badges, hide non-child items from a child
 * profile and turn the saved position into a watched percentage. The grouped list in
 * getAllDownloads stays empty until updateDownLoads is called, which then keeps posting fresh
 * lists while viewModelScope lives. The chosen download quality is stored in shared prefs and
 * mirrored in a LiveData.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.buildFromDownloadBadgeEntity
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedCommonItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.toDownloadedContentItem

open class DownloadsContentViewModel : ViewModel() {
    val downloadQuality =
        MutableLiveData<VideoTrackItem>().apply {
            // Starts from the label saved in shared prefs, so a new ViewModel shows the last
            // chosen quality.
            value = VideoTrackItem.getItemByLabel(sharedPrefs.downloadQuality)
        }
    /**
     * Only updateDownLoads writes here; observers of getAllDownloads get nothing before it runs.
     */
    private val downloadsData = MutableLiveData<List<DownloadedCommonItem>>()

    fun setDownloadQuality(item: VideoTrackItem) {
        // Persisted before posting so later ViewModels read the same choice; postValue lets this
        // run off the main thread.
        sharedPrefs.downloadQuality = item.label
        downloadQuality.postValue(item)
    }

    /**
     * On every emission of the parent's progress flow the download rows are read again, so the
     * list follows playback progress; the work runs on Dispatchers.IO through asLiveData.
     */
    fun getAllDownloadsByParent(parentId: String): LiveData<List<DownloadedContentItem>> =
        database.downloadsDao().getDownloadsProgressByParentId(parentId).map { progressList ->
            val progressMap = progressList.associateBy { it.id }
            // Read again on each emission; first() suspends until the profile flow emits a value.
            val isChild = authManager.currentProfile.first().isChild()

            // A child profile keeps only child-flagged items; other profiles keep all. The result
            // is ordered by season, then episode.
            val downloadsList =
                database
                    .downloadsDao()
                    .getDownloadWithBadgesByParentId(parentId)
                    .filter { !isChild || (isChild == it.content.isChild) }
                    .map { downloadBadges ->
                        val currentProgress = progressMap[downloadBadges.content.id]
                        val position = currentProgress?.position ?: 0L
                        // With no progress record, 0 / 1 gives 0%. With position 30000 and
                        // duration 120000 the result is 100 * 30000 / 120000 = 25. The product is
                        // taken in Long, so large positions do not overflow Int.
                        val duration = currentProgress?.duration ?: 1L
                        // Watched part in percent
                        val progress = if (duration > 0L) (100 * position / duration).toInt() else 0
                        val badges = downloadBadges.badgesContent.buildFromDownloadBadgeEntity()

                        downloadBadges.content.toDownloadedContentItem(
                            badges.getUnderPosterBadges() ?: emptyList(),
                            progress
                        )
                    }
                    .sortedWith(
                        compareBy(DownloadedContentItem::season, DownloadedContentItem::episode)
                    )

            downloadsList
        }.asLiveData(Dispatchers.IO)

    fun getAllDownloads(): LiveData<List<DownloadedCommonItem>> {
        return downloadsData
    }

    /**
     * Each call launches another collector. The profile is read once at launch, so a later profile
     * change only shows after this is called again.
     */
    fun updateDownLoads() {
        viewModelScope.launch(Dispatchers.IO) {
            val isChild = authManager.currentProfile.first().isChild()
            // The rows are reloaded and a list is posted for each progress emission until
            // viewModelScope is cancelled.
            database.downloadsDao().getAllOfflineProgress().collect { progressList ->
                val allDownloads = database.downloadsDao().getAllDownloadWithBadges()
                val progressMap = progressList.associateBy { it.id }

                downloadsData.postValue(
                    allDownloads
                        .filter { !isChild || (isChild == it.content.isChild) }
                        .groupBy { it.content.parentId }
                        .map {
                            // groupBy never yields an empty list, so first() finds an item; parent
                            // fields are taken from that first item.
                            val firstContent = it.value.first().content

                            val itemsWithBadges =
                                it.value.map { downloadBadges ->
                                    val currentProgress = progressMap[downloadBadges.content.id]
                                    val position = currentProgress?.position ?: 0L
                                    val duration = currentProgress?.duration ?: 1L
                                    // Watched part in percent
                                    val progress =
                                        if (duration > 0L) (100 * position / duration).toInt() else 0
                                    val badges =
                                        downloadBadges.badgesContent.buildFromDownloadBadgeEntity()

                                    downloadBadges.content.toDownloadedContentItem(
                                        badges.getUnderPosterBadges() ?: emptyList(),
                                        progress
                                    )
                                }

                            // One entry per parentId; its isChild flag comes from the first item
                            // only.
                            DownloadedCommonItem(
                                id = firstContent.parentId,
                                alias = firstContent.parentAlias,
                                title = firstContent.parentTitle,
                                image = firstContent.parentImagePath,
                                items = itemsWithBadges,
                                isChild = firstContent.isChild,
                                parentCls = firstContent.parentProductType,
                            )
                        }
                )
            }
        }
    }

    /**
     * The analytics event goes out before the tracker call; true is emitted once removeDownload
     * returns.
     */
    fun removeDownload(
        contentId: String?,
        contentType: String?,
        productId: String?,
    ): LiveData<Boolean> =
        liveData {
            analytics.sendDeleteDownLoad(contentId, contentType, productId)
            downloadTracker.removeDownload(contentId)
            emit(true)
        }

    fun getDownloadState(
        item: DownloadedContentItem?
    ): LiveData<DownloadTrackerSimple.DownloadState> =
        liveData(Dispatchers.IO) { emit(downloadTracker.getDownloadState(item?.id)) }

    /**
     * Tracker downloads are removed first, then download rows, then badges.
     */
    fun clearDownloads(): LiveData<Boolean> =
        liveData {
            downloadTracker.removeAllDownloads()
            database.downloadsDao().clearAllDownloads()
            database.badgesDao().clearAllBadges()

            emit(true)
        }

    fun restartDownload(itemId: String?) {
        // A null id ends the coroutine without calling the tracker.
        viewModelScope.launch { downloadTracker.restartDownload(itemId ?: return@launch) }
    }

    fun refreshDownload(itemId: String?): LiveData<EntityDownloadState> =
        liveData(Dispatchers.IO) {
            emit(downloadTracker.refreshDownload(itemId))
        }

    /**
     * The stored row is marked UNAVAILABLE; null is emitted only when the row exists, otherwise
     * nothing is emitted.
     */
    fun unavailableDownload(itemId: String?): LiveData<ContentItem?> =
        liveData(Dispatchers.IO) {
            database.downloadsDao().getDownload(itemId)?.let {
                database.downloadsDao().updateDownloadState(
                    id = it.id,
                    downloadState = EntityDownloadState.UNAVAILABLE.id
                )
                emit(null)
            }
        }

    fun getPaymentInfo(): LiveData<PaymentInfo> {
        // Exposes the auth manager's payment flow as LiveData for the screen.
        return authManager.paymentInfo.asLiveData()
    }

}
