package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import kotlin.collections.emptyList
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Failures collapse to an empty list; the request always passes isChild as false whatever the
 * profile.
 */
internal suspend fun fetchChannelEpg(channelId: String?): List<ChannelProgram> {
    val epgResponse = networkClient.getChannelEPG(
        channelId = channelId,
        forKids = false
    )
    return when (epgResponse) {
        is ResultWrapper.Success -> epgResponse.value
        else -> emptyList()
    }
}
