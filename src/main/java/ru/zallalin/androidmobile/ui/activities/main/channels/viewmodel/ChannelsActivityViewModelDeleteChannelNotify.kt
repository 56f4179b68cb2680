/*
 * Removes a channel event's notification subscription for the current profile, then emits the
 * network result to the LiveData scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun ChannelsActivityViewModel.deleteChannelNotifyBlock(
    scope: LiveDataScope<ResultWrapper<Response<Unit>>>,
    channelId: String?,
    eventTime: Long?
) {
    // first() suspends until currentProfile yields a value and takes only that one, so the profile
    // id is read once per call.
    val id = authManager.currentProfile.first().id
    scope.emit(networkClient.deleteChannelNotifySubscribe(channelId, id, eventTime))
}
