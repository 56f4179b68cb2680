/*
 * Callbacks the program rows invoke on taps; the item passed may be null.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

interface Listener {

    /**
     * Called when the program card is tapped.
     */
    fun onItemClickListener(epgDetail: ProgramAdapterItem?)

    /**
     * Both the subscribe and unsubscribe buttons call this, so the implementer decides the action
     * from the item.
     */
    fun onSubscribeClickListener(epgDetail: ProgramAdapterItem?)
}
