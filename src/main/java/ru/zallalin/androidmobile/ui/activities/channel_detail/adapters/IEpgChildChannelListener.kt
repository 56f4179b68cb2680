/*
 * The single callback ChannelProgramKidsAdapter calls when a program row is tapped, saying whether
 * that row is active.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

interface IEpgChildChannelListener {
    fun onItemClickListener(epgDetail: ProgramAdapterItem?, isActive: Boolean)
}
