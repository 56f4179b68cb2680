/*
 * Callbacks a player channel list sends to its host: back and bottom clicks, item focus and click,
 * and list focus changes.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import ru.zallalin.network.model.channels.ChannelDetail

interface IChannelsPlayerListener {
    fun onChannelsBackClicked()
    fun onItemFocused(item: ChannelDetail, position: Int)
    fun onItemClicked(item: ChannelDetail)
    fun onChannelsRecyclerFocused(hasFocus: Boolean)
    fun onChannelsBottomClicked()
}
