/*
 * Requests catch-up stream options for a channel at a given time and emits the network client's
 * ResultWrapper to the LiveData scope unchanged.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun ChannelsActivityViewModel.getCatchUpBlock(
    scope: LiveDataScope<ResultWrapper<TvChannelStreamOptions>>,
    streamOptions: String?,
    ts: Long?
) {
    scope.emit(networkClient.getCatchUp(streamOptions, ts))
}
