/*
 * Emits the download state that downloadTracker.refreshDownload returns for itemId, one value for
 * each call, to observers of the LiveData builder.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.downloadTracker

internal suspend fun LiveDataScope<EntityDownloadState>.loadDownloadState(
	itemId: String?
) {
	emit(downloadTracker.refreshDownload(itemId))
}
