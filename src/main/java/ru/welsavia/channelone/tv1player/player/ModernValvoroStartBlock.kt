/*
 * A suspend block that orders the player's start around EPG data: first the initial EPG request,
 * then playback, then the repeating EPG request loop.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource

internal class ModernValvoroStartBlock(
    private val epgProvider: EpgProvider?,
    private val player: ModernValvoroTVPlayer,
    private val playerDataSource: PlayerDataSource
) : suspend (CoroutineScope) -> Unit {

    // Waits for the first EPG request before starting playback.
    override suspend fun invoke(scope: CoroutineScope) {
        epgProvider?.firstOnceRequest()
        player.startAfterEpgUpdate(playerDataSource)
        // The loop starts only after playback begins. When the provider is null, both EPG steps
        // are skipped.
        epgProvider?.startEpgApiRequestLoop()
    }
}
