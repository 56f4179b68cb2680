package tv.valvoro.ads

import kotlin.jvm.internal.Ref

/**
 * Only the current value of adTimeLeft is passed to playAd; a null currentAd skips both steps.
 */
internal suspend fun VtvAdSdk.playCurrentAd(adTimeLeft: Ref.LongRef) {
    adQueue.currentAd?.prepareAd()
    adQueue.currentAd?.playAd(adTimeLeft.element)
}
