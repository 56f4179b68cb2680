/*
 * Callback used by ChannelProgramKidsAdapter, which calls only onItemClickListener and passes the
 * tapped program and whether its row is active.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

interface IEpgChildChannelListener {
    fun onItemClickListener(epgDetail: ProgramAdapterItem?, isActive: Boolean)

    fun onSubscribeClickListener(eventTime: Long?)
}
