package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource

/**
 * Runs the start sequence (first EPG request, playback, EPG loop) in the player's scope.
 */
internal suspend fun ModernValvoroTVPlayer.startFlow(epgProvider: EpgProvider?, playerDataSource: PlayerDataSource) {
    ModernValvoroStartBlock(epgProvider, this, playerDataSource).invoke(this)
}
