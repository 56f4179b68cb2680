/*
 * Turns each progress update for a parent's downloads into the next item to play and emits it. For
 * every list received it reloads the parent's downloads with badges and attaches a percent-watched
 * value. It then sorts them by season and episode and picks the successor, by list position for
 * child profiles or through PlayerViewModel.getNextEpisode otherwise.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity
import ru.zallalin.androidmobile.models.api_models.buildFromDownloadBadgeEntity
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.toDownloadedContentItem

class NextDownloadsCollector(
    private val parentId: String?,
    private val isChildProfile: Boolean,
    private val viewModel: PlayerViewModel,
    private val season: Int,
    private val episode: Int,
    private val scope: LiveDataScope<DownloadedContentItem?>,
    private val playerItem: PlayerOfflineItem,
) : FlowCollector<List<OfflineDownloadPlayerItemEntity>> {
    override suspend fun emit(value: List<OfflineDownloadPlayerItemEntity>) {
        // Progress rows are indexed by id, and if two rows share an id the later one wins.
        val progressMap = value.associateBy { it.id }

        val contentItems = database.downloadsDao().getDownloadWithBadgesByParentId(parentId).map { row ->
            val savedProgress = progressMap[row.content.id]
            val pos = savedProgress?.position ?: 0L
            // Items without saved progress get 0 over 1, which is 0%; position 30000 of duration
            // 120000 gives 25.
            val dur = savedProgress?.duration ?: 1L
            // The dur > 0 check avoids dividing by zero when a stored duration is 0.
            val progress = if (dur > 0L) ((100 * pos) / dur).toInt() else 0
            row.content.toDownloadedContentItem(
                row.badgesContent.buildFromDownloadBadgeEntity().getUnderPosterBadges() ?: emptyList(),
                progress
            )
        }.sortedWith(compareBy({ it.season }, { it.episode }))

        // Child profiles get the item that follows the current one in the sorted list
        val next = if (isChildProfile) {
            val idx = contentItems.indexOfFirst { it.id == playerItem.id }
            // This yields null when the current item is missing from the list or is the last one.
            if (idx != -1) contentItems.getOrNull(idx + 1) else null
        } else {
            viewModel.getNextEpisode(contentItems, season, episode)
        }
        scope.emit(next)
    }
}
