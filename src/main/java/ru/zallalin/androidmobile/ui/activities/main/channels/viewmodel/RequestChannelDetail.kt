/*
 * Reads the current profile's child flag, requests the channel's details with it, and sends the
 * outcome both to the view model's channelDetail and to this LiveData scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/** Requests channel details, updates the view model and emits the result. */
internal suspend fun LiveDataScope<ChannelDetail?>.requestChannelDetail(
    channelId: String?,
    model: ChannelsActivityViewModel
) {
    val isChild = authManager.currentProfile.first().isChild()
    val response = networkClient.getChannelDetail(
        channelId = channelId,
        forKids = isChild
    )
    // Any result other than Success becomes null, so both receivers see null instead of an error.
    val channel = if (response is ResultWrapper.Success) response.value else null
    model.channelDetail.postValue(channel)
    emit(channel)
}
