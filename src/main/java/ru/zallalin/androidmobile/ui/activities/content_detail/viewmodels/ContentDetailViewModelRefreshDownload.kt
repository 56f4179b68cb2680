package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.liveData
import ru.zallalin.androidmobile.downloadTracker

internal fun refreshDownload(
	itemId: String
) = liveData {
	// Emits whatever the tracker returns for this item.
	emit(downloadTracker.refreshDownload(itemId))
}
