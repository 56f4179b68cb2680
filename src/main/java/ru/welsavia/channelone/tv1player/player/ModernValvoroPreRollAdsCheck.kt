/*
 * A suspend block that writes prepareAd's result into the shared BooleanRef, so the caller can
 * read it after invoking the block.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.jvm.internal.Ref

import ru.welsavia.channelone.tv1player.ad.VtvAdSdkSync

internal class ModernValvoroPreRollAdsCheck(
    private val adsExist: Ref.BooleanRef,
    private val currentAd: VtvAdSdkSync
) : suspend () -> Unit {

    override suspend fun invoke() {
        adsExist.element = currentAd.prepareAd()
    }
}
