/*
 * Fetches playback options for the given playback value from the network client and emits the
 * wrapped result once into the LiveData scope.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class PlaybackOptionsBlock(private val playback: String?) {
    suspend fun run(scope: LiveDataScope<ResultWrapper<PlaybackOptions>>) {
        val result = networkClient.getPlaybackOptions(playback)
        scope.emit(result)
    }
}
