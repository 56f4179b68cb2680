/*
 * Callbacks through which ChannelsPagingAdapter reports focus moves, row clicks and the Back key.
 */
package ru.zallalin.androidmobile.ui.activities.main.adapters

import ru.zallalin.network.model.channels.ChannelDetail

interface IChannelsListener {
    fun onItemFocused(item: ChannelDetail, position: Int)
    fun onItemClicked(item: ChannelDetail)
    fun onChannelsBackClicked()
}
