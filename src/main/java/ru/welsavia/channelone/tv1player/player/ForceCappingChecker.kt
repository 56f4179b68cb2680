/*
 * Polls the forced-capping config at a fixed interval until the scope is no longer active,
 * applying each fetched max bitrate to the fragment's player.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.welsavia.channelone.tv1player.util.CappingUtils

internal suspend fun ValvoroTVPlayerFragment.checkForceCapping(
    scope: CoroutineScope,
    forcedCappingConfigUrl: String,
    forcedCappingConfigReloadAfterMsec: Long,
) {
    while (scope.isActive) {
        val result =
            CappingUtils.fetchForceCapping(forcedCappingConfigUrl, secondaryApiErrorListener)
        // A null fetch result, or no player, leaves the current cap unchanged.
        result?.let {
            valvoroTVPlayer?.setForceCappingBitrate(it.forcedCappingMaxBitrateKbps)
        }

        delay(forcedCappingConfigReloadAfterMsec)
    }
}
