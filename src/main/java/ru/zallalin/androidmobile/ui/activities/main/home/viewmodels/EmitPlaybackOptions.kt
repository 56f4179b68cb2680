/*
 * Fetches playback options for a showcase item through networkClient and emits the whole
 * ResultWrapper, so observers also see failures.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<PlaybackOptions>>.emitPlaybackOptions(content: ShowcaseItem?) {
    // A null content passes null to getPlaybackOptions.
    emit(networkClient.getPlaybackOptions(content?.playback_options))
}
