/*
 * Fetches TV stream options for the given options string and emits the network client's
 * ResultWrapper to the LiveData scope unchanged.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun ChannelsActivityViewModel.getStreamOptionsBlock(
    scope: LiveDataScope<ResultWrapper<TvChannelStreamOptions>>,
    streamOptions: String?
) {
    scope.emit(networkClient.getTvStreamOptions(streamOptions))
}
