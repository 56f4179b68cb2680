/*
 * Restarts the download of one content item by its uid on the IO dispatcher; a null item ends the
 * job without touching the download tracker.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.models.api_models.ContentItem

internal fun ContentDetailViewModel.restartDownloadData(content: ContentItem?) =
    viewModelScope.launch(Dispatchers.IO) {
        if (content == null) return@launch
        downloadTracker.restartDownload(content.uid)
    }
