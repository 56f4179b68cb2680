/*
 * Runs prepareAdsExist inside measureAdLoadingTime, so adsExist receives the preparation result
 * and measureAdLoadingTime's nullable Long is returned.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.jvm.internal.Ref

import ru.welsavia.channelone.tv1player.ad.VtvAdSdkSync

private suspend fun ModernValvoroTVPlayer.measurePreRollAdLoadingTime(
    adsExist: Ref.BooleanRef,
    currentAd: VtvAdSdkSync,
): Long? = measureAdLoadingTime {
    prepareAdsExist(
        adsExist,
        currentAd,
    )
}
