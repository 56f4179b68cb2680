/*
 * Requests playback options for the given playback string and emits the wrapped result unchanged,
 * so observers must handle both success and error.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<PlaybackOptions>>.emitPlaybackOptions(playback: String?) {
    val playbackOptions = networkClient.getPlaybackOptions(playback)
    emit(playbackOptions)
}
