/*
 * Sends a channel notification subscription request for the current profile and emits the network
 * result into a LiveData builder scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<Response<Unit>>>.postChannelNotifyBlock(time:Long?, channelId: String?, programId: String?){
    // Takes only the first profile the flow yields, suspending until one arrives; its id becomes
    // the request's customer id.
    val authInfo = authManager.currentProfile.first()
    val customerId = authInfo.id
    emit(networkClient.postChannelNotifySubscribe(time,channelId, customerId,programId ))
}
