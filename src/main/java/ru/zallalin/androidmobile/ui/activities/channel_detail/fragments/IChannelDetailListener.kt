/*
 * Callback through which the channel fragment hands a clicked channel to its host.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

interface IChannelDetailListener {
    fun onProductClick(item: ChannelItem)
}
