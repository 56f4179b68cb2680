/*
 * Resumes the paused episodes of a season on the IO dispatcher. Each item's download state is
 * read, and only items in PAUSED go to restartDownload. A null season or null item list ends the
 * job at once.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple

/** Перезапуск скачивания сезона на паузе */
internal fun ContentDetailViewModel.restartSeasonDownloads(season: ContentItem?) =
    viewModelScope.launch(Dispatchers.IO) {
        val data = season?.items ?: return@launch
        data.forEach { playbackOptions ->
            val state = downloadTracker.getDownloadState(playbackOptions.uid)

            if (state == DownloadTrackerSimple.DownloadState.PAUSED) {
                restartDownload(playbackOptions)
                // The 200 ms wait follows each restart only, so items that are not paused add no
                // delay.
                delay(200)
            }
        }
    }
