/*
 * Loads one channel's details on the IO dispatcher and exposes them as LiveData.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.channels.ChannelDetail

class SwitchChannelViewModel : ViewModel() {

    fun getChannel(channelId: String): LiveData<ChannelDetail> {
        // Each call creates a new LiveData and runs its own request once it is observed.
        return liveData(context = Dispatchers.IO) {
            when (val result = networkClient.getChannel(channelId)) {
                is AbstractNetworkClient.ResultWrapper.Success -> {
                    emit(result.value)
                }
                else -> {
                }
            }
        }
    }
}
