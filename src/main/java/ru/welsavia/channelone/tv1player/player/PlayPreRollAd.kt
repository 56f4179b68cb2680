/*
 * Starts playback of currentAd through playAd, forwarding the given elapsed milliseconds.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ad.VtvAdSdkSync

private suspend fun playPreRollAd(
    currentAd: VtvAdSdkSync,
    elapsedTimeMsec: Long,
) {
    currentAd.playAd(elapsedTimeMsec)
}
