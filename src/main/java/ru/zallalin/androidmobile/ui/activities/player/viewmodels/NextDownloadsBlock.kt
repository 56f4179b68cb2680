/*
 * Finds the downloaded item to play after the current offline item and emits it into a LiveData
 * scope. With no current item it emits null and stops. Otherwise it reads the current profile once
 * and hands the parent's download-progress stream to NextDownloadsCollector, which emits a result
 * on each update.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

class NextDownloadsBlock(
    private val playerItem: PlayerOfflineItem?,
    private val viewModel: PlayerViewModel
) {
    suspend fun run(scope: LiveDataScope<DownloadedContentItem?>) {
        val item = playerItem
        if (item == null) {
            scope.emit(null)
            return
        }

        val currentProfile = authManager.currentProfile.first()
        // Missing season or episode numbers are passed on as 0.
        val season = item.season ?: 0
        val episode = item.episode ?: 0
        val parentId = item.parentId
        val isChild = currentProfile.isChild()

        // collect keeps suspending while the flow stays active, so run does not return after the
        // first result.
        database.downloadsDao().getDownloadsProgressByParentId(parentId).collect(
            NextDownloadsCollector(parentId, isChild, viewModel, season, episode, scope, item)
        )
    }
}
