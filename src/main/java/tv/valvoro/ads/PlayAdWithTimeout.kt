/*
 * Plays the queue's current ad under a per-creative time limit and then advances the queue. It
 * attaches the SDK's view listener first, empties the queue and returns when ad time is already
 * negative, and otherwise picks a strategy by timeoutSlotBehaviour.
 */
package tv.valvoro.ads

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun playAdWithTimeout(sdk: VtvAdSdk, adTimeLeft : Ref.LongRef) {
    sdk.adQueue.getCurrentAd()?.setAdViewListeners(sdk.adViewListener)
    if (adTimeLeft.element < 0) {
        sdk.adQueue.clear()
        return
    }
    when (sdk.timeoutSlotBehaviour) {
        VtvAdSdk.TimeoutSlotBehaviour.NextLoad -> {
            val result =
                withTimeoutOrNull(sdk.timeoutPerCreativeMsec ?: Long.MAX_VALUE) {
                    sdk.playCurrentAd(adTimeLeft)
                }

            // a null result means the creative timed out
            result ?: withContext(Dispatchers.Main) {
                sdk.clearInlineView()
            }
            sdk.adQueue.iterate()
        }
        VtvAdSdk.TimeoutSlotBehaviour.EndSlot -> {
            val result = withTimeoutOrNull(sdk.timeoutPerCreativeMsec ?: Long.MAX_VALUE) {
                sdk.adQueue.getCurrentAd()?.prepareAd()
                // A missing ad or duration counts as 0 and plays on; an ad longer than the time
                // left empties the queue instead.
                if ((sdk.adQueue.getCurrentAd()?.getAdDuration()?.toInt() ?: 0) > adTimeLeft.element) {
                    sdk.adQueue.clear()
                    return@withTimeoutOrNull
                }
                sdk.adQueue.getCurrentAd()?.playAd(adTimeLeft.element)
                // Unit keeps a completed block non-null, so only a timeout clears the view.
                Unit
            }
            // a null result means the creative timed out
            result ?: withContext(Dispatchers.Main) {
                sdk.adSettings.inlineView.invoke().removeAllViews()
            }
            sdk.adQueue.iterate()
        }
        else -> sdk.adQueue.iterate()
    }
}
