/*
 * Extension on ModernValvoroTVPlayer that only delegates to finishPreRollSlot.
 */
package ru.welsavia.channelone.tv1player.player

private fun ModernValvoroTVPlayer.finishPreRoll() {
    finishPreRollSlot()
}
