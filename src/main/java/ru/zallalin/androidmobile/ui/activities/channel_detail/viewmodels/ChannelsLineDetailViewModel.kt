/*
 * Loads one channel row by id and exposes it as LiveData that screens observe.
 * requestLineDetailInfo reads the current profile's child flag, fetches the row with it, and
 * publishes either the row or null for any non-success result.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper

class ChannelsLineDetailViewModel: ViewModel() {

    private val channelsData = MutableLiveData<ChannelRowItem?>()

    val channels: LiveData<ChannelRowItem?> get() = channelsData

    private fun setChannels(channelsItem: ChannelRowItem?) {
        // postValue can be called from any thread, and several posts made before the main thread
        // runs collapse into the latest value.
        channelsData.postValue(channelsItem)
    }

    fun requestLineDetailInfo(id: String) {
        viewModelScope.launch {
            // first() suspends until the profile flow emits, so the network call waits for a
            // profile to be available.
            val isChild = authManager.currentProfile.first().isChild()
            when (val result = networkClient.getChannelsLine(id, isChild)) {
                is ResultWrapper.Success -> setChannels(result.value)
                else -> setChannels(null)
            }
        }
    }
}
