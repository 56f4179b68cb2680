/*
 * Calls prepareAd on currentAd and stores its Boolean result in adsExist for the caller.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.jvm.internal.Ref

import ru.welsavia.channelone.tv1player.ad.VtvAdSdkSync

internal suspend fun prepareAdsExist(
    adsExist: Ref.BooleanRef,
    currentAd: VtvAdSdkSync,
) {
    adsExist.element = currentAd.prepareAd()
}
