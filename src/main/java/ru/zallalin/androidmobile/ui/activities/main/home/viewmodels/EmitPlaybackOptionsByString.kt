/*
 * Makes the same request as emitPlaybackOptions but takes the playback string directly, and emits
 * the ResultWrapper unchanged, failures included.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<PlaybackOptions>>.emitPlaybackOptionsByString(playback: String?) {
    emit(networkClient.getPlaybackOptions(playback))
}
