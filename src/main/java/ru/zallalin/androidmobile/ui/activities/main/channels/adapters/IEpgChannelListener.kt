/*
 * Callback for program rows: tap events pass the program and whether it is active, and subscribe
 * events pass the event time, position and program id.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

interface IEpgChannelListener {
    fun onItemClickListener(epgDetail: ProgramAdapterItem?, isActive: Boolean)
    fun onSubscribeClickListener(eventTime: Long?, isActive: Boolean, position: Int, programId: String? )
}
