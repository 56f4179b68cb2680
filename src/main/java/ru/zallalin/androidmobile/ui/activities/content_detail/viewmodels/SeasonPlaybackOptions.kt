package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Emits playback options for the child items of a season.
 *
 * Requests are made one after another, in item order, and every result
 * (success or error) is collected into the emitted list.
 *
 * Stops at the first `Success` that carries upgrade options and emits a list
 * holding only that result.
 *
 * Does nothing if the item is null or has no child items.
 */
suspend fun LiveDataScope<List<ResultWrapper<PlaybackOptions>>>.emitSeasonPlaybackOptions(item: ContentItem?) {
    // A null item or null child list emits nothing, so observers keep their previous value.
    val items = item?.items ?: return
    if (items.isEmpty()) return

    // Results gathered before an upgrade is found are dropped; the early emit sends a one-element
    // list. With 3 children where the second carries upgrade options, the third is never
    // requested.
    val results = mutableListOf<ResultWrapper<PlaybackOptions>>()
    for (contentItem in items) {
        // Each request suspends until it returns, so total time grows with the number of children.
        val result = networkClient.getPlaybackOptions(contentItem.playbackOptions)
        results.add(result)
        if (result is ResultWrapper.Success && result.value.upgradeOptions != null) {
            // Return only the first upgrade result, ignore others
            emit(listOf(result))
            return
        }
    }
    emit(results)
}
