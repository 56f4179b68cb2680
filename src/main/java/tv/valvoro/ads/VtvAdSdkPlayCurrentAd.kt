/*
 * Prepares the queue's current ad, then plays it with the remaining time.
 */
package tv.valvoro.ads

import kotlin.jvm.internal.Ref

internal suspend fun VtvAdSdk.playCurrentAd(adTimeLeft: Ref.LongRef) {
    adQueue.getCurrentAd()?.prepareAd()
    // The remaining time is read only after preparation has finished.
    adQueue.getCurrentAd()?.playAd(adTimeLeft.element)
}
