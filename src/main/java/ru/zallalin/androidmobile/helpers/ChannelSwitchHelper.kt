package ru.zallalin.androidmobile.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.channels.ChannelNumber

/**
 * The live channels' numbers (for switching by number on the remote), as the server gives them for
 * the selected profile.
 */
class ChannelSwitchHelper {
    private var channelNumbers: List<ChannelNumber> = emptyList()

    /** Fetches the numbers in the background; a failed request keeps the ones known. */
    fun requestChannelNumbers() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = networkClient.getChannelNumbers(profileHelper.isChildSelected)
            if (result is AbstractNetworkClient.ResultWrapper.Success) channelNumbers = result.value
        }
    }

    fun getChannelNumberById(channelId: String?): ChannelNumber? = channelNumbers.firstOrNull { it.channel_id == channelId }
}
