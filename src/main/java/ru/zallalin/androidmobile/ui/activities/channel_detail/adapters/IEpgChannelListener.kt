/*
 * Callbacks for a program list: a tap on an item with its active flag, and a subscribe tap with
 * event time, active flag and position.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

interface IEpgChannelListener {
    fun onItemClickListener(epgDetail: ProgramAdapterItem?, isActive: Boolean)
    fun onSubscribeClickListener(eventTime: Long?, isActive: Boolean, position: Int)
}
