/*
 * Starts season downloads on the IO dispatcher. Only options without upgradeOptions go to
 * startDownloadSuspend, spaced 200 ms apart. One second later the season is marked READY.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple

/** Начало скачивания сезона */
internal fun ContentDetailViewModel.startDownloadSeason(
    data: List<PlaybackOptions>,
    season: ContentItem?,
    parent: ContentItem?
) = viewModelScope.launch(Dispatchers.IO) {

    data.forEach { playbackOptions ->
        if (playbackOptions.upgradeOptions == null) {
            // The match is null when season or its items are null or no uid matches, and it is
            // passed on as null.
            val currentPlaybackOptions = season?.items?.firstOrNull { it.uid == playbackOptions.uid }
            startDownloadSuspend(currentPlaybackOptions, parent, playbackOptions)
            delay(200)
        }
    }

    // READY is set even when nothing started; for example, three eligible options take about 600
    // ms plus this 1000 ms.
    delay(1000)
    updateSeasonState(season?.uid, DownloadTrackerSimple.DownloadSeasonState.READY)
}
