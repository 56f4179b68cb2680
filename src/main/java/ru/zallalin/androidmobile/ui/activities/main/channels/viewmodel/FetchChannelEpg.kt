package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import kotlin.collections.emptyList
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Failures collapse to an empty list; the request passes the caller's isChild, so the guide
 * follows the current profile's content rules as the detail request does.
 */
internal suspend fun fetchChannelEpg(channelId: String?, isChild: Boolean): List<ChannelProgram> {
    val epgResponse = networkClient.getChannelEPG(
        channelId = channelId,
        forKids = isChild
    )
    return when (epgResponse) {
        is ResultWrapper.Success -> epgResponse.value
        else -> emptyList()
    }
}
