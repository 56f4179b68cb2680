/*
 * Callback interface for handing a listener the current program, possibly null.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel

import ru.welsavia.channelone.tv1player.epg.model.ClientProgram

interface IControlsViewListener {
    fun setCurrentProgram(program: ClientProgram?)
}
